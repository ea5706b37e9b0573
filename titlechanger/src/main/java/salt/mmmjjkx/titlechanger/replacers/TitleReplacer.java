/*
 * Expands the placeholders that TitleAndIconThread.updateConfig applies to config.Title before the
 * real-time pass. These cover versions of listed mods, the game, Fabric Loader and Java, plus the
 * mod count, user name and UUID, modpack fields, a random number, a sentence and a translated
 * playing-mode label. Every value is recomputed on each call, so the random number and a sentence
 * picked from the list can differ between passes.
 */
package salt.mmmjjkx.titlechanger.replacers;

import com.google.common.base.Strings;

import java.util.List;
import java.util.Random;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1074;
import net.minecraft.class_155;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.util.JavaVersion;

import salt.mmmjjkx.titlechanger.ConfigHandler;
import salt.mmmjjkx.titlechanger.TitleChanger;
import salt.mmmjjkx.titlechanger.api.TCTitleReplacer;

public class TitleReplacer implements TCTitleReplacer {
  public String replacerName() {
    return "titlechanger";
  }

  @Override
  public String replace(String title) {
    ConfigHandler config = TitleChanger.config;
    class_310 client = class_310.method_1551();
    class_634 networkHandler = client.method_1562();

    // Splitting on '%' exposes the text between percent signs. For example, "A %modversion:sodium%
    // B" gives "A ", "modversion:sodium" and " B".
    String[] parts = title.split("%");

    for (String part : parts) {
      if (!Strings.isNullOrEmpty(part)) {
        if (part.contains(":")) {
          String[] pair = part.split(":");
          // Only the text before the first colon is compared, and pair[1] is used as the mod id.
          if (pair[0].equals("modversion")) {
            String modid = pair[1];
            // An id that is blank or not loaded leaves its %modversion:...% text in the title
            // unchanged.
            if (!modid.isBlank() && FabricLoader.getInstance().isModLoaded(modid)) {
              String ver = FabricLoader.getInstance().getModContainer(modid).orElseThrow().getMetadata().getVersion()
                      .getFriendlyString();
              title = title.replace("%modversion:" + pair[1] + "%", ver);
            }
          }
        }
      }
    }

    title = title.replace("%mcversion%", class_155.method_16673().method_48019());
    title = title.replace("%modloaded%", String.valueOf(FabricLoader.getInstance().getAllMods().size()));
    title = title.replace("%date%", TitleChanger.date);
    title = title.replace("%user%", client.method_1548().method_1676());
    title = title.replace("%useruuid%", client.method_1548().method_44717().toString());
    title = title.replace("%javaver%", getJavaVersion());
    // orElseThrow throws NoSuchElementException if no loaded container has the id "fabricloader".
    title = title.replace("%modloaderver%", FabricLoader.getInstance().getModContainer("fabricloader").orElseThrow()
            .getMetadata().getVersion().getFriendlyString());
    title = title.replace("%modpackName%", config.modpackSettings.modpackName);
    title = title.replace("%random%", TitleChanger.random);
    title = title.replace("%modpackAuthors%", TitleChanger.authors);
    title = title.replace("%modpackVersion%", config.modpackSettings.modpackVersion);

    // A randomMax of 2 or less means no upper setting, and randomMin is raised to at least 2.
    // nextInt(max) returns 0 to max-1, so randomMin=5 and randomMax=10 give values from 5 to 14.
    int max = config.variableSettings.randomMax > 2 ? config.variableSettings.randomMax : Integer.MAX_VALUE;
    int min = config.variableSettings.randomMin >= 2 ? config.variableSettings.randomMin : 2;

    int ran = new Random().nextInt(max) + min;

    title = title.replace("%random%", String.valueOf(ran));

    // The test reads config.Title, not the title argument, so a %sentence% brought in only by an
    // earlier replacement is left as is.
    if (config.Title.contains("%sentence%")) {
      if (config.textSettings.getSentenceFromHitokoto) {
        title = title.replace("%sentence%", TitleChanger.hitokoto);
      } else {
        if (!config.textSettings.Sentences.isEmpty()) {
          // A fresh index is drawn on each call, so the chosen sentence can change every pass.
          int i = new Random().nextInt(config.textSettings.Sentences.size());
          title = title.replace("%sentence%", config.textSettings.Sentences.get(i));
        } else {
          title = title.replace("%sentence%", "");
        }
      }
    }

    // The branches are tested in order. A non-null method_1576 whose method_3860 is true skips the
    // first branch and reaches the LAN text through the third. In the third condition && binds
    // tighter than ||.
    if (networkHandler != null && networkHandler.method_48296().method_10758()) {
      if (client.method_1576() != null && !client.method_1576().method_3860()) {
        title = title.replace("%playingmode%", class_1074.method_4662("title.singleplayer"));
      } else if (client.method_1558() != null && client.method_1558().method_52811()) {
        title = title.replace("%playingmode%", class_1074.method_4662("title.multiplayer.realms"));
      } else if (client.method_1576() != null
              || client.method_1558() != null && client.method_1558().method_2994()) {
        title = title.replace("%playingmode%", class_1074.method_4662("title.multiplayer.lan"));
      } else {
        title = title.replace("%playingmode%", class_1074.method_4662("title.multiplayer.other"));
      }
    } else {
      // Used whenever there is no network handler or its method_48296().method_10758() is false.
      title = title.replace("%playingmode%", class_1074.method_4662("linsapi.text.mainMenu"));
    }
    return title;
  }

  public List<String> variables() {
    return List.of(
            "modversion",
            "mcversion",
            "modloaded",
            "date",
            "user",
            "useruuid",
            "javaver",
            "modloaderver",
            "modpackName",
            "random",
            "sentence",
            "playingmode",
            "modpackAuthors",
            "modpackVersion");
  }

  /**
   * A whole number prints without a fraction, so 17.0 gives "17" while 1.8 stays "1.8".
   */
  private static String getJavaVersion() {
    Double javaver = JavaVersion.current();
    if (javaver - javaver.intValue() == 0) {
      return String.valueOf(javaver.intValue());
    } else {
      return String.valueOf(javaver);
    }
  }
}
