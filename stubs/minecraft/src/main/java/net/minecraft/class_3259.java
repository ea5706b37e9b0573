// Stand-in for Minecraft 1.20.2 (see README): DirectoryResourcePack.
package net.minecraft;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_3259 implements class_3262 {
    private final Path root;

    /**
     * Ignores name and alwaysStable, which Minecraft's pack keeps.
     */
    public class_3259(String name, Path root, boolean alwaysStable) {
        this.root = root;
    }

    @Override
    public class_7367<InputStream> method_14410(String... segments) {
        Path file = root.resolve(String.join("/", segments));
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }
}
