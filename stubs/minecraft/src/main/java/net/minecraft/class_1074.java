// Stand-in for Minecraft 1.20.2 (see README): I18n, in English, from each loaded mod's assets/<id>/lang/en_us.json.
package net.minecraft;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

/**
 * Translates from English files only, read on first use; an invalid format throws where
 * Minecraft's I18n returns "Format error: " and the key.
 */
public class class_1074 {
    private static Map<String, String> translations;

    @SuppressWarnings("unchecked")
    public static synchronized String method_4662(String key, Object... args) {
        if (translations == null) {
            translations = new HashMap<>();
            try {
                for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                    String file = "assets/" + mod.getMetadata().getId() + "/lang/en_us.json";
                    for (URL url : java.util.Collections.list(ClassLoader.getSystemResources(file))) {
                        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            translations.putAll(new Gson().fromJson(reader, Map.class));
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return String.format(translations.getOrDefault(key, key), args);
    }
}
