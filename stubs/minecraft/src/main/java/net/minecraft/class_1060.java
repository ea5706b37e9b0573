// Stand-in for Minecraft 1.20.2 (see README): TextureManager.
package net.minecraft;

public class class_1060 {
}
