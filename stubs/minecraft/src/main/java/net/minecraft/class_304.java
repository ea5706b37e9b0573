// Stand-in for Minecraft 1.20.2 (see README): KeyBinding; the host's key presses reach every binding with that key code.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    static final List<class_304> ALL = new CopyOnWriteArrayList<>();
    final int code;
    int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this.code = code;
        ALL.add(this);
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }
}
