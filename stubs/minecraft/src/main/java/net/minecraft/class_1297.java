// Stand-in for Minecraft 1.20.2 (see README): Entity; its state is set by the host's commands.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public double x, y, z;
    public float pitch;
    private final UUID uuid = UUID.randomUUID();

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36455() { return pitch; }
    public UUID method_5667() { return uuid; }
}
