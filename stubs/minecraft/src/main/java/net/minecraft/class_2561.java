// Stand-in for Minecraft 1.20.2 (see README): Text.
package net.minecraft;

public interface class_2561 {
}
