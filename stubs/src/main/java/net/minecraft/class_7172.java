// Stand-in for Minecraft's option instance: a value that the setter keeps within its valid range.
package net.minecraft;

import java.util.function.Predicate;

public class class_7172<T> {
    private final String name;
    private T field_37868;
    private final Predicate<T> valid;

    public class_7172(String name, T value, Predicate<T> valid) {
        this.name = name;
        this.field_37868 = value;
        this.valid = valid;
    }

    public T method_41753() {
        return field_37868;
    }

    /** Sets the value; an invalid one is ignored. */
    public void method_41748(T value) {
        if (valid.test(value)) field_37868 = value;
    }

    public String name() {
        return name;
    }
}
