// Stand-in for Minecraft 1.20.2 (see README): MinecraftClient. Nothing is rendered: the client ticks 20 times a
// second, and typed commands on standard input do what a player does and print what a player sees.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

/**
 * No world is ever loaded: the player, network handler, server and server entry change only
 * through the join and leave commands.
 */
public class class_310 {
    private static class_310 instance;
    private final class_378 field_1708;
    private final class_1060 field_1764;
    public final class_327 field_1772;
    public final class_327 field_39924;
    public volatile class_746 field_1724;
    private final class_1041 window;
    private final class_320 session;
    private volatile boolean running = true;
    private volatile class_634 networkHandler;
    private volatile class_1132 server;
    private volatile class_642 serverEntry;
    private class_437 currentScreen;
    private volatile int fps;
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(class_542 args) {
        instance = this;
        session = args.session();
        field_1764 = new class_1060();
        window = new class_1041(method_24287());
        // Fabric's hook: the "client" entrypoints run inside the constructor.
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        field_1708 = new class_378(field_1764);
        field_1772 = field_1708.method_27539();
        field_39924 = field_1708.method_45078();
    }

    public static class_310 method_1551() { return instance; }
    public class_1041 method_22683() { return window; }
    public boolean method_22108() { return running; }
    public class_634 method_1562() { return networkHandler; }
    public class_1132 method_1576() { return server; }
    public class_642 method_1558() { return serverEntry; }
    public class_320 method_1548() { return session; }
    public int method_47599() { return fps; }

    /** Runs the task on the main thread, in its next tick. */
    public void execute(Runnable task) {
        // Always queued; Minecraft runs a call made on its main thread, outside another task, at
        // once.
        tasks.add(task);
    }

    public void method_24288() {
        window.method_24286(method_24287());
    }

    private String method_24287() {
        // Minecraft also appends a mode such as " - Singleplayer" while in a world.
        return "Minecraft* " + class_155.method_16673().method_48019();
    }

    private void setScreen(class_437 screen) {
        // A null screen stays null; Minecraft opens the title screen instead when no world is
        // loaded.
        currentScreen = screen;
        if (screen != null) {
            screen.method_25426();
        }
        method_24288();
    }

    /** Opens the title screen, then ticks until "quit" or the end of standard input. */
    public void run() throws InterruptedException {
        setScreen(new class_442());
        // Each typed command runs on the main thread, like any other task.
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] words = line.trim().split("\\s+");
                    execute(() -> {
                        try {
                            command(words);
                        } catch (Exception e) {
                            System.out.println("error: " + e);
                        }
                    });
                }
            } catch (IOException ignored) {
            }
            execute(() -> running = false);
        }, "Input");
        input.setDaemon(true);
        input.start();
        System.out.println("ready");
        long second = System.currentTimeMillis();
        int frames = 0;
        while (running) {
            for (Runnable task; (task = tasks.poll()) != null; ) {
                task.run();
            }
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
            frames++;
            if (System.currentTimeMillis() - second >= 1000) {
                // Counts ticks, not rendered frames as Minecraft does.
                fps = frames;
                frames = 0;
                second += 1000;
            }
            // A flat 50 ms sleep, so ticks run slower than 20 a second by their own time;
            // Minecraft schedules ticks by elapsed time.
            Thread.sleep(50);
        }
    }

    private void command(String[] words) throws ReflectiveOperationException {
        switch (words[0]) {
            case "title" -> System.out.println("title: " + GLFW.glfwGetWindowTitle(window.method_4490()));
            case "icons" -> System.out.println("icons: " + window.icons);
            case "splash" -> System.out.println("splash: " + (currentScreen instanceof class_442 title ? title.splash() : "none"));
            case "font" -> System.out.println("font: " + field_1772);
            case "key" -> {
                int code = GLFW.class.getField("GLFW_KEY_" + words[1].toUpperCase()).getInt(null);
                // Every binding with the code counts the press; Minecraft maps each key to one
                // binding.
                class_304.ALL.stream().filter(key -> key.code == code).forEach(key -> key.timesPressed++);
                System.out.println("pressed: " + words[1]);
            }
            case "join" -> join(words[1]);
            case "leave" -> {
                field_1724 = null;
                networkHandler = null;
                server = null;
                serverEntry = null;
                setScreen(new class_442());
                System.out.println("left");
            }
            case "player" -> player(words);
            case "quit" -> running = false;
            default -> System.out.println("unknown command: " + words[0]);
        }
    }

    /** Joins a world: singleplayer, singleplayer-lan (opened to LAN), lan, realms or server. */
    private void join(String kind) {
        class_642 entry = switch (kind) {
            case "lan" -> new class_642(true, false);
            case "realms" -> new class_642(false, true);
            case "server" -> new class_642(false, false);
            default -> null;
        };
        if (entry == null && !kind.startsWith("singleplayer")) {
            throw new IllegalArgumentException("unknown world kind " + kind);
        }
        server = entry == null ? new class_1132(kind.equals("singleplayer-lan")) : null;
        serverEntry = entry;
        class_634 handler = new class_634();
        class_746 player = new class_746(handler);
        handler.playerList.put(player.method_5667(), new class_640());
        networkHandler = handler;
        field_1724 = player;
        setScreen(null);
        System.out.println("joined: " + kind);
    }

    /** Sets the player's pos X Y Z, health, saturation, armor, luck, speed, pitch or ping. */
    private void player(String[] words) {
        class_746 player = field_1724;
        if (player == null) {
            throw new IllegalStateException("no player");
        }
        switch (words[1]) {
            case "pos" -> {
                player.x = Double.parseDouble(words[2]);
                player.y = Double.parseDouble(words[3]);
                player.z = Double.parseDouble(words[4]);
            }
            case "health" -> player.health = Float.parseFloat(words[2]);
            case "saturation" -> player.hungerManager.saturation = Float.parseFloat(words[2]);
            case "armor" -> player.armor = Integer.parseInt(words[2]);
            case "luck" -> player.luck = Float.parseFloat(words[2]);
            case "speed" -> player.movementSpeed = Float.parseFloat(words[2]);
            case "pitch" -> player.pitch = Float.parseFloat(words[2]);
            case "ping" -> player.field_3944.playerList.get(player.method_5667()).latency = Integer.parseInt(words[2]);
            default -> throw new IllegalArgumentException("unknown player value " + words[1]);
        }
        System.out.println("player: " + String.join(" ", words).substring(7));
    }
}
