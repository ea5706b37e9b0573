// Stand-in for Minecraft 1.20.2 (see README): ServerInfo.
package net.minecraft;

public class class_642 {
    private final boolean local, realm;

    /**
     * Minecraft's instead takes name, address, type.
     */
    public class_642(boolean local, boolean realm) {
        this.local = local;
        this.realm = realm;
    }

    public boolean method_52811() { return realm; }
    public boolean method_2994() { return local; }
}
