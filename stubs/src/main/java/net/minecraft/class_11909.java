// Stand-in for Minecraft's mouse button event: GUI-scaled position and the button.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, class_11910 info) {
    public int method_74245() {
        return info.comp_4801();
    }
}
