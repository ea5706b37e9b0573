// Stand-in for Minecraft 1.20.2 (see README): IntegratedServer.
package net.minecraft;

public class class_1132 {
    private final boolean remote;

    public class_1132(boolean openToLan) { remote = openToLan; }

    public boolean method_3860() { return remote; }
}
