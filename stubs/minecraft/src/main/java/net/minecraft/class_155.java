// Stand-in for Minecraft 1.20.2 (see README): SharedConstants.
package net.minecraft;

public class class_155 {
    public static class_6489 method_16673() {
        return () -> "1.20.2";
    }
}
