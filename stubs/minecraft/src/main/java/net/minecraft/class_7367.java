// Stand-in for Minecraft 1.20.2 (see README): InputSupplier.
package net.minecraft;

import java.io.IOException;

@FunctionalInterface
public interface class_7367<T> {
    T get() throws IOException;
}
