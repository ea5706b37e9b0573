// Stand-in for Minecraft 1.20.2 (see README): ClientPlayNetworkHandler.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    /**
     * Creates its connection itself, unlike Minecraft's.
     */
    private final class_2535 connection = new class_2535();
    final Map<UUID, class_640> playerList = new HashMap<>();

    public class_2535 method_48296() { return connection; }
    public class_640 method_2871(UUID uuid) { return playerList.get(uuid); }
}
