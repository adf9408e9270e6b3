// Stand-in for Minecraft's text component: a string with a style.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_2561 {
    private final String text;
    private class_2583 style;

    protected class_2561(String text, class_2583 style) {
        this.text = text;
        this.style = style;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, class_2583.field_24360);
    }

    public class_2583 method_10866() {
        return style;
    }

    public class_2561 method_27661() {
        return new class_2561(text, style);
    }

    /**
     * Makes the text bold whatever format is passed, unlike Minecraft, which applies the given
     * format.
     */
    public class_2561 method_27692(class_124 format) {
        style = style.method_10982(true);
        return this;
    }

    public class_2561 method_27694(UnaryOperator<class_2583> op) {
        style = op.apply(style);
        return this;
    }

    public class_2561 method_27696(class_2583 style) {
        this.style = style;
        return this;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
