// Stand-in for Minecraft 1.20.2 (see README): GameVersion.
package net.minecraft;

public interface class_6489 {
    String method_48019();
}
