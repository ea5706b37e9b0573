// Stand-in for Minecraft 1.20.2 (see README): RunArgs.
package net.minecraft;

import java.nio.file.Path;

public record class_542(Path gameDir, class_320 session) {
}
