// Stand-in for Minecraft 1.20.2 (see README): HungerManager.
package net.minecraft;

public class class_1702 {
    public float saturation = 5;

    public float method_7589() { return saturation; }
}
