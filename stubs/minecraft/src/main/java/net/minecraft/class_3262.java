// Stand-in for Minecraft 1.20.2 (see README): ResourcePack.
package net.minecraft;

import java.io.InputStream;

public interface class_3262 {
    /** Opens a file under the pack's root, or null when it is missing. */
    class_7367<InputStream> method_14410(String... segments);
}
