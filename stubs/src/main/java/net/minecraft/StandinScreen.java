// Stand-in helper: the vanilla menu screens' common part (title, parent, a column of buttons).
package net.minecraft;

public abstract class StandinScreen extends class_437 {
    protected final class_437 parent;
    private int nextY;

    protected StandinScreen(String title, class_437 parent) {
        super(class_2561.method_43470(title));
        this.parent = parent;
    }

    @Override
    public void method_25423(class_310 client, int width, int height) {
        // Restarts with every layout, a window resize included, so the buttons again begin a
        // quarter down plus 24.
        nextY = height / 4 + 24;
        super.method_25423(client, width, height);
    }

    protected class_4264 button(String label, Runnable action) {
        class_4264 b = method_37063(new class_4264.Plain(field_22789 / 2 - 100, nextY, 200, 20,
                class_2561.method_43470(label), action));
        nextY += 24;
        return b;
    }

    protected void back() {
        button("Fertig", this::method_25419);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        drawTitle(g);
        super.method_25394(g, mouseX, mouseY, delta);
    }
}
