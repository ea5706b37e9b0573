// Stand-in for Fabric Loader (see README): reads every fabric.mod.json on the class path and adds the built-in mod "minecraft";
// its own fabric.mod.json is the mod "fabricloader".
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_155;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final List<JsonObject> descriptors = new ArrayList<>();
    public Path gameDir = Path.of(".");

    private FabricLoaderImpl() {
        // The only built-in mod; real Fabric Loader also lists "java".
        mods.put("minecraft", new Mod("minecraft", class_155.method_16673().method_48019()));
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    descriptors.add(json);
                    mods.put(json.get("id").getAsString(), new Mod(json.get("id").getAsString(), json.get("version").getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject json : descriptors) {
            for (JsonElement config : json.has("mixins") ? json.getAsJsonArray("mixins") : new JsonArray()) {
                configs.add(config.getAsString());
            }
        }
        return configs;
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject json : descriptors) {
            JsonObject all = json.getAsJsonObject("entrypoints");
            for (JsonElement name : all != null && all.has(key) ? all.getAsJsonArray(key) : new JsonArray()) {
                try {
                    // Takes only plain class names with no-argument constructors; real Fabric
                    // Loader also accepts adapter objects and Class::member forms.
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Entrypoint " + name + " of " + json.get("id") + " cannot be created", e);
                }
            }
        }
        return entrypoints;
    }

    @Override
    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    @Override
    public Collection<ModContainer> getAllMods() {
        return Collections.unmodifiableCollection(mods.values());
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
