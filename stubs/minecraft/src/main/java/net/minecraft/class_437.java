// Stand-in for Minecraft 1.20.2 (see README): Screen.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 title;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    protected void method_25426() {
    }
}
