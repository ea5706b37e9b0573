/*
 * Expands the built-in %name% placeholders in a title string from the current config and client
 * state on each call. It first resolves %modversion:id% tokens by scanning the %-split text. It
 * then does fixed one-pass replacements, picks a sentence, and finally chooses a playing-mode
 * label from the connection state. variables() lists the names it handles.
 */
package salt.mmmjjkx.titlechanger.replacers;

import com.google.common.base.Strings;

import java.util.List;
import java.util.Random;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1074;
import net.minecraft.class_155;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.util.JavaVersion;

import salt.mmmjjkx.titlechanger.ConfigHandler;
import salt.mmmjjkx.titlechanger.TitleChanger;
import salt.mmmjjkx.titlechanger.api.TCTitleReplacer;

public class TitleReplacer implements TCTitleReplacer {
    @Override
    public String replacerName() {
        return "titlechanger";
    }

    @Override
    public String replace(String text) {
        ConfigHandler config = TitleChanger.config;
        class_310 client = class_310.method_1551();
        // May be null before any connection exists; the playing-mode branch checks for that.
        class_634 networkHandler = client.method_1562();

        // For "Pack %modversion:examplemod% v", the parts are "Pack ", "modversion:examplemod" and
        // " v"; the middle part matches and the whole token is replaced.
        String[] parts = text.split("%");
        for (String part : parts) {
            if (!Strings.isNullOrEmpty(part) && part.contains(":")) {
                String[] keyValue = part.split(":");
                if (keyValue[0].equals("modversion")) {
                    var modid = keyValue[1];
                    if (!modid.isBlank()) {
                        ModContainer container = FabricLoader.getInstance().getModContainer(modid).orElse(null);
                        // An unknown mod id leaves its token in the text untouched.
                        if (container != null) {
                            var ver = container.getMetadata().getVersion().getFriendlyString();
                            text = text.replace("%modversion:" + keyValue[1] + "%", ver);
                        }
                    }
                }
            }
        }

        // MC版本
        text = text.replace("%mcversion%", class_155.method_16673().method_48019());
        // 模组数量
        text = text.replace("%modloaded%", String.valueOf(FabricLoader.getInstance().getAllMods().size()));
        // 当前日期
        text = text.replace("%date%", TitleChanger.date);
        // 当前游玩用户
        text = text.replace("%user%", client.method_1548().method_1676());
        // 当前游玩用户的UUID
        text = text.replace("%useruuid%", client.method_1548().method_44717().toString());
        var str = getJavaVersion();
        // Java版本
        text = text.replace("%javaver%", str);
        // Mod加载器版本(Fabric)
        text = text.replace("%modloaderver%", FabricLoader.getInstance().getModContainer("fabricloader").orElseThrow()
                .getMetadata().getVersion().getFriendlyString());
        // 整合包名字
        text = text.replace("%modpackName%", config.modpackSettings.modpackName);
        // 随机数
        text = text.replace("%random%", TitleChanger.random);

        // 作者
        text = text.replace("%modpackAuthors%", TitleChanger.authors);
        // 整合包版本
        text = text.replace("%modpackVersion%", config.modpackSettings.modpackVersion);
        // randomMax 10 and randomMin 5 give nextInt(10) + 5, so 5 to 14; a randomMax of 2 or less
        // uses Integer.MAX_VALUE as the bound, and a randomMin below 2 uses 2.
        int max = config.variableSettings.randomMax > 2 ? config.variableSettings.randomMax : Integer.MAX_VALUE;
        int min = config.variableSettings.randomMin >= 2 ? config.variableSettings.randomMin : 2;
        int ran = new Random().nextInt(max) + min;
        // 随机数2
        text = text.replace("%random%", String.valueOf(ran));

        // Checks the configured Title rather than text, so the sentence is filled only when the
        // raw title carries the token.
        if (config.Title.contains("%sentence%")) {
            if (config.textSettings.getSentenceFromHitokoto) {
                // 来自一言的句子
                text = text.replace("%sentence%", TitleChanger.hitokoto);
            } else {
                if (!config.textSettings.Sentences.isEmpty()) {
                    // 随机句子
                    int i = new Random().nextInt(config.textSettings.Sentences.size());
                    text = text.replace("%sentence%", config.textSettings.Sentences.get(i));
                } else {
                    text = text.replace("%sentence%", "");
                }
            }
        }

        // 游玩模式
        if (networkHandler != null && networkHandler.method_48296().method_10758()) {
            if (client.method_1576() != null && !client.method_1576().method_3860()) {
                text = text.replace("%playingmode%", class_1074.method_4662("title.singleplayer"));
            } else if (client.method_1558() != null && client.method_1558().method_52811()) {
                text = text.replace("%playingmode%", class_1074.method_4662("title.multiplayer.realms"));
            } else if (client.method_1576() == null
                    && (client.method_1558() == null || !client.method_1558().method_2994())) {
                text = text.replace("%playingmode%", class_1074.method_4662("title.multiplayer.other"));
            } else {
                text = text.replace("%playingmode%", class_1074.method_4662("title.multiplayer.lan"));
            }
        } else {
            // Without a network handler, or when its connection check fails, the main-menu key is
            // used.
            text = text.replace("%playingmode%", class_1074.method_4662("linsapi.text.mainMenu"));
        }
        return text;
    }

    @Override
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
                "modpackVersion"
        );
    }

    /**
     * 17.0 returns "17", while a fractional value such as 1.8 returns "1.8".
     */
    private static String getJavaVersion() {
        Double javaver = JavaVersion.current();
        if (javaver.intValue() - javaver == 0) {
            return String.valueOf(javaver.intValue());
        } else {
            return String.valueOf(javaver);
        }
    }
}
