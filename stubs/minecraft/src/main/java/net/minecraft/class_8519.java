// Stand-in for Minecraft 1.20.2 (see README): SplashTextRenderer; it keeps its text.
package net.minecraft;

public class class_8519 {
    final String text;

    public class_8519(String text) {
        this.text = text;
    }
}
