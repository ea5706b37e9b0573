// Stand-in for Minecraft 1.20.2 (see README): FontStorage; it keeps the fonts it is given.
package net.minecraft;

import java.util.List;

public class class_377 {
    List<class_390> fonts = List.of();

    public class_377(class_1060 textureManager, class_2960 id) {
    }

    public void method_2004(List<class_390> fonts) {
        this.fonts = fonts;
    }
}
