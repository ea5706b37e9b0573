/*
 * Builds one class_377 at construction from the font file named in the config. method_27539
 * returns a class_327 whose lookup ignores the id and always yields that storage. The font file is
 * read only here, so later config changes do not affect an existing instance.
 */
package salt.mmmjjkx.titlechanger.resource;

import com.google.common.collect.Lists;

import net.minecraft.class_1060;
import net.minecraft.class_156;
import net.minecraft.class_327;
import net.minecraft.class_377;
import net.minecraft.class_378;

import salt.mmmjjkx.titlechanger.TitleChanger;

public final class TCFontManager extends class_378 {
  private final class_377 FONT;

  public TCFontManager(class_1060 manager) {
    super(manager);
    FONT =
        class_156.method_654(
            new class_377(manager, field_24254),
            fontStorage ->
                fontStorage
                    .method_2004(
                        Lists.newArrayList(TitleResources.getFont(TitleChanger.config.fontSettings.fontFile)))
        );
  }

  public class_327 method_27539() {
    return new class_327(id -> FONT, false);
  }

  @Override
  public class_327 method_45078() {
    return super.method_45078();
  }
}
