// Stand-in for Minecraft's server data: name and address.
package net.minecraft;

public class class_642 {
    public final String name;
    public final String field_3761;

    public class_642(String name, String address) {
        this.name = name;
        this.field_3761 = address;
    }
}
