// Stand-in for Minecraft 1.20.2 (see README): TextRenderer; it draws nothing.
package net.minecraft;

import java.util.function.Function;

public class class_327 {
    final Function<class_2960, class_377> fontStorageAccessor;

    /**
     * Ignores validateAdvance, which Minecraft's TextRenderer stores and uses.
     */
    public class_327(Function<class_2960, class_377> fontStorageAccessor, boolean validateAdvance) {
        this.fontStorageAccessor = fontStorageAccessor;
    }

    @Override
    public String toString() {
        java.util.List<class_390> fonts = fontStorageAccessor.apply(new class_2960("minecraft", "default")).fonts;
        return fonts.isEmpty() ? "default" : fonts.toString();
    }
}
