// Stand-in for Minecraft 1.20.2 (see README): PlayerListEntry.
package net.minecraft;

public class class_640 {
    int latency;

    public int method_2959() { return latency; }
}
