// Stand-in for LinsAPI (see README): what the mod calls of the library.
package mod.cn.mmmjjkx.lins.linsapi;

import net.minecraft.class_304;

public final class LinsAPI {
    /** A key binding that the game's key presses reach. */
    public static class_304 createKeyBinding(String translationKey, int code, String category) {
        return new class_304(translationKey, code, category);
    }
}
