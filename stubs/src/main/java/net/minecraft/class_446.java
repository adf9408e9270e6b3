// Stand-in for Minecraft's video settings screen: a gamma slider.
package net.minecraft;

public class class_446 extends StandinScreen {
    public class_446(class_437 parent, class_310 client, GameOptions options) {
        super("Grafikeinstellungen", parent);
    }

    @Override
    protected void method_25426() {
        // Only brightness here; Minecraft's video settings list many options.
        class_7172<Double> gamma = field_22787.field_1690.method_42473();
        method_37063(new class_357(field_22789 / 2 - 100, field_22790 / 4, 200, 20,
                label(gamma.method_41753()), gamma.method_41753()) {
            @Override
            protected void method_25346() {
                gamma.method_41748(field_22753);
                method_25355(label(field_22753));
            }
        });
        button("", () -> { });
        back();
    }

    private static class_2561 label(double gamma) {
        return class_2561.method_43470("Helligkeit: " + Math.round(gamma * 100) + "%");
    }
}
