// Stand-in for Minecraft's resource manager: resources from the class path (assets/NS/PATH).
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public interface class_3300 {
    InputStream open(class_2960 id) throws IOException;

    /** The resources on the class path. */
    class_3300 CLASSPATH = id -> {
        InputStream in = class_3300.class.getResourceAsStream("/assets/" + id.method_12836() + "/" + id.method_12832());
        if (in == null) throw new FileNotFoundException(id.toString());
        return in;
    };
}
