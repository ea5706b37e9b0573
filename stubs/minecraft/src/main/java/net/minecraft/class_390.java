// Stand-in for Minecraft 1.20.2 (see README): Font.
package net.minecraft;

public interface class_390 {
}
