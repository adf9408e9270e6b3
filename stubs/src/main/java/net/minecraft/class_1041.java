// Stand-in for Minecraft's window: a real GLFW window (no GL context) and its GUI scale.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    private long handle;
    private int width = 854;
    private int height = 480;

    /** Opens the GLFW window on the display. */
    public void open(String title) {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW konnte nicht starten (kein Display?)");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        this.title = title;
        if (handle == 0L) throw new IllegalStateException("Fenster konnte nicht geoeffnet werden");
        // A resized window changes the GUI scale; the open screen is laid out anew.
        GLFW.glfwSetWindowSizeCallback(handle, (w, newWidth, newHeight) -> {
            width = newWidth;
            height = newHeight;
            class_310 client = class_310.method_1551();
            if (client.field_1755 != null) client.field_1755.method_25423(client, method_4486(), method_4502());
        });
    }

    public long method_4490() {
        return handle;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }

    /** The largest scale that keeps at least 320 x 240 GUI units. */
    public int method_4495() {
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        return scale;
    }

    public int method_4486() {
        return (int) Math.ceil(width / (double) method_4495());
    }

    public int method_4502() {
        return (int) Math.ceil(height / (double) method_4495());
    }

    private String title = "";

    public void setTitle(String title) {
        this.title = title;
        if (handle != 0L) GLFW.glfwSetWindowTitle(handle, title);
    }

    public String title() {
        return title;
    }
}
