// Stand-in for Minecraft 1.20.2 (see README): Icons.
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public enum class_8518 {
    field_44650("icons"),
    field_44651("icons", "snapshot");

    static final int[] SIZES = {16, 32, 48, 128, 256};
    private final String[] path;

    class_8518(String... path) {
        this.path = path;
    }

    /** Icons found in the pack, smallest first; icon_16x16.png must be there. */
    public List<class_7367<InputStream>> getIcons(class_3262 pack) throws IOException {
        List<class_7367<InputStream>> icons = new ArrayList<>();
        for (int size : SIZES) {
            String name = "icon_" + size + "x" + size + ".png";
            String[] segments = java.util.Arrays.copyOf(path, path.length + 1);
            segments[path.length] = name;
            class_7367<InputStream> icon = pack.method_14410(segments);
            // Only a missing 16x16 icon throws in this stub, unlike the game's Icons, which throws
            // for any missing size.
            if (icon != null) {
                icons.add(icon);
            } else if (size == 16) {
                throw new FileNotFoundException(String.join("/", segments));
            }
        }
        return icons;
    }
}
