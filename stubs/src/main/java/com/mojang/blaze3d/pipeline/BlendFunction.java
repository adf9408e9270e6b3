// Stand-in for blaze3d's blend function.
package com.mojang.blaze3d.pipeline;

public enum BlendFunction {
    TRANSLUCENT, LIGHTNING
}
