// Stand-in for Minecraft 1.20.2 (see README): TitleScreen; vanilla splashes are not loaded.
package net.minecraft;

public class class_442 extends class_437 {
    private class_8519 field_2586;

    public class_442() {
        super(null);
    }

    @Override
    protected void method_25426() {
    }

    String splash() {
        return field_2586 == null ? "none" : field_2586.text;
    }
}
