// Stand-in for Minecraft 1.20.2 (see README): FontManager; it keeps no fonts of its own.
package net.minecraft;

public class class_378 {
    public static final class_2960 field_24254 = new class_2960("minecraft", "missing");
    private final class_377 missingStorage;

    public class_378(class_1060 textureManager) {
        missingStorage = new class_377(textureManager, field_24254);
    }

    public class_327 method_27539() {
        return new class_327(id -> missingStorage, false);
    }

    public class_327 method_45078() {
        return new class_327(id -> missingStorage, true);
    }
}
