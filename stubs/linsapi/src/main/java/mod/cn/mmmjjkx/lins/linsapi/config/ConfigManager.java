// Stand-in for LinsAPI (see README): loads a @ConfigFile class from <config dir>/<name>.json5 with Jankson,
// writing the defaults with their comments first where the file is missing.
package mod.cn.mmmjjkx.lins.linsapi.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import blue.endless.jankson.Jankson;
import blue.endless.jankson.api.SyntaxError;

import net.fabricmc.loader.api.FabricLoader;

public final class ConfigManager {
    public static <T> T loadConfig(Class<T> type) {
        Path file = FabricLoader.getInstance().getConfigDir()
                .resolve(type.getAnnotation(ConfigFile.class).name() + ".json5").normalize();
        Jankson jankson = Jankson.builder().build();
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, jankson.toJson(type.getConstructor().newInstance()).toJson(true, true));
            }
            return jankson.fromJson(jankson.load(file.toFile()), type);
        } catch (IOException | SyntaxError | ReflectiveOperationException e) {
            throw new IllegalStateException("The config " + file + " cannot be loaded", e);
        }
    }
}
