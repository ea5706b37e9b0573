package salt.mmmjjkx.titlechanger.resource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3259;
import net.minecraft.class_3262;
import net.minecraft.class_390;
import net.minecraft.class_395;

import org.lwjgl.stb.STBTTFontinfo;
import org.lwjgl.stb.STBTruetype;
import org.lwjgl.system.MemoryUtil;

import salt.mmmjjkx.titlechanger.TitleChanger;
import salt.mmmjjkx.titlechanger.config.FontSettings;

/**
 * The mod's folder, config/TitleChanger, with icons/, fonts/ and splash.txt.
 */
public class TitleResources {
  private static Path folder() {
    return FabricLoader.getInstance().getConfigDir().resolve("TitleChanger");
  }

  /**
   * Makes whichever of the folder, icons/, fonts/ and an empty splash.txt is missing.
   */
  public static void createFolders() throws IOException {
    Files.createDirectories(folder().resolve("icons"));
    Files.createDirectories(folder().resolve("fonts"));
    Path splash = folder().resolve("splash.txt");
    if (Files.notExists(splash)) {
      Files.createFile(splash);
    }
  }

  /**
   * A pack rooted at the mod's folder, so the window icons are found in its icons/ folder.
   */
  public static class_3262 getIconPack() {
    return new class_3259("titlechanger", folder(), true);
  }

  /**
   * The TrueType font fonts/fontFile, with FontSettings' size, oversample and shift. A missing
   * or broken file is thrown unchecked.
   */
  public static class_390 getFont(String fontFile) {
    FontSettings settings = TitleChanger.config.fontSettings;
    try {
      byte[] bytes = Files.readAllBytes(folder().resolve("fonts").resolve(fontFile));
      ByteBuffer buffer = MemoryUtil.memAlloc(bytes.length).put(bytes).flip();
      STBTTFontinfo info = STBTTFontinfo.malloc();
      if (!STBTruetype.stbtt_InitFont(info, buffer)) {
        throw new IOException(fontFile + " is not a TrueType font");
      }
      return new class_395(buffer, info, settings.fontSize, settings.oversample, settings.shift[0], settings.shift[1], "");
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
