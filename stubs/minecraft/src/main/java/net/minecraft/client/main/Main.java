// Stand-in for Minecraft 1.20.2 (see README): the client's start,
// Main --gameDir DIR --username NAME [--uuid UUID].
package net.minecraft.client.main;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_542;

public class Main {
    public static void main(String[] args) throws InterruptedException {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        Path gameDir = Path.of(options.getOrDefault("--gameDir", "."));
        String username = options.getOrDefault("--username", "Player");
        // An offline player's UUID is derived from the name, as the game does.
        UUID uuid = options.containsKey("--uuid") ? UUID.fromString(options.get("--uuid"))
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));
        FabricLoaderImpl.INSTANCE.gameDir = gameDir;
        new class_310(new class_542(gameDir, new class_320(username, uuid))).run();
        System.exit(0);
    }
}
