// Stand-in for Minecraft 1.20.2 (see README): ClientConnection.
package net.minecraft;

public class class_2535 {
    boolean open = true;

    public boolean method_10758() { return open; }
}
