/*
 * Client entry point that loads the config on construction and, in onInitializeClient, fixes a set
 * of launch-time values into public static fields that the title replacers read later. Those
 * values are the formatted launch date, one random number, the author list joined with commas, and
 * a sentence fetched over HTTP. It also collects the replacer entrypoints and registers a tick
 * handler that swaps in a freshly loaded config whenever the reload key is pressed, raising
 * isReloading for the title thread to clear. The constructor must run first, since
 * onInitializeClient and the client mixin both read config.
 */
package salt.mmmjjkx.titlechanger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import mod.cn.mmmjjkx.lins.linsapi.LinsAPI;
import mod.cn.mmmjjkx.lins.linsapi.config.ConfigManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import salt.mmmjjkx.titlechanger.api.TCTitleRealTimeReplacer;
import salt.mmmjjkx.titlechanger.api.TCTitleReplacer;
import salt.mmmjjkx.titlechanger.resource.TitleResources;

@Environment(EnvType.CLIENT)
public class TitleChanger implements ClientModInitializer {
    public static Logger LOGGER = LoggerFactory.getLogger("TitleChanger");
    /**
     * Formatted once from launchDate, so it stays fixed for the whole session.
     */
    public static String date;
    /**
     * Starts as "" and stays "" if the fetch fails, so replacers never see null here.
     */
    public static String hitokoto = "";
    public static String random;
    public static String authors;
    /**
     * Set on the client tick thread when the reload key fires; TitleAndIconThread clears it under
     * a lock on TitleChanger.class.
     */
    public static boolean isReloading = false;
    public static Date launchDate;
    public static TitleChanger INSTANCE;
    /**
     * Both replacer lists stay null until onInitializeClient fills them from the loader.
     */
    private static List<TCTitleReplacer> titleReplacer;
    private static List<TCTitleRealTimeReplacer> realTimeReplacer;
    //刷新键
    private static class_304 reloadKey;
    public static ConfigHandler config;

    public TitleChanger() {
        // Loaded here rather than in onInitializeClient so the value already exists when
        // onInitializeClient runs.
        config = ConfigManager.loadConfig(ConfigHandler.class);
    }

    @Override
    public void onInitializeClient() {
        INSTANCE = this;
        try {
            TitleResources.createFolders();
        } catch (IOException e) {
            // A folder that cannot be created aborts client start-up as an unchecked exception.
            throw new RuntimeException(e);
        }
        launchDate = new Date();
        // An invalid Dateformat pattern makes SimpleDateFormat throw IllegalArgumentException
        // here.
        date = new SimpleDateFormat(config.variableSettings.Dateformat).format(launchDate);
        // nextInt is exclusive of its bound, so randomMax 100 gives "0" to "99", and a randomMax
        // of zero or below throws IllegalArgumentException.
        random = String.valueOf(new Random().nextInt(config.variableSettings.randomMax));

        reloadKey = LinsAPI.createKeyBinding("key.forlinsmod.reloadConfig",GLFW.GLFW_KEY_K,"category.titlechanger");
        //联网获取一言
        hitokoto = getSentenceFromHitokoto(); //联网获取一言
        //作者
        var builder = new StringBuilder();
        var list = config.modpackSettings.modpackAuthors;
        var index = 0;
        for (var author : list) {
            builder.append(author);
            // The post-increment compares before counting up, so ["A","B","C"] gives "A,B,C" with
            // no trailing comma; an empty list gives "".
            if (list.size() - 1 != index++) {
                builder.append(",");
            }
        }
        authors = builder.toString();

        //Api添加变量
        TitleChanger.realTimeReplacer = FabricLoader.getInstance().getEntrypoints("tcrealtimereplacer", TCTitleRealTimeReplacer.class);
        TitleChanger.titleReplacer = FabricLoader.getInstance().getEntrypoints("tcreplacer", TCTitleReplacer.class);
        if(isCrTEnabled()) LOGGER.info("Hooked into CraftTweaker.");
        LOGGER.info("TitleChanger is enabled!");
        // Runs at the end of every client tick; the new config object replaces the static one, and
        // the title thread picks it up on its next pass.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (reloadKey.method_1436()) {
                isReloading = true;
                config = ConfigManager.loadConfig(ConfigHandler.class);
            }
        });
    }

    /**
     * Builds "sentence  —— attribution", with the attribution chosen by the response's type field.
     * Any exception is logged and leaves result as "".
     */
    private String getSentenceFromHitokoto() {
        TitleChanger.LOGGER.info("Getting sentence from Hitokoto API...");
        String result = "";
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            HttpGet httpGet = new HttpGet("https://v1.hitokoto.cn");
            HttpResponse httpResponse = httpClient.execute(httpGet);
            String response = EntityUtils.toString(httpResponse.getEntity());
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            // Each of these fields must be present, or the exception reaches the outer catch.
            String from = json.get("from").getAsString();
            String sentence = json.get("hitokoto").getAsString();
            String type = json.get("type").getAsString();
            String creator = json.get("creator").getAsString();
            result = sentence + "  —— ";
            JsonElement element = json.get("from_who");
            String fromWho;
            // A JSON null from_who makes getAsString throw UnsupportedOperationException, which
            // falls back to a fixed name.
            try {
                fromWho = element.getAsString();
            } catch (UnsupportedOperationException unsupportedOperationException) {
                fromWho = "侠名";
            }
            // For example, type "i" with from_who "X" and from "Y" yields "sentence  —— X《Y》".
            switch (type) {
                case "e" -> result += creator + " 原创";
                case "f" -> result += "来自网络";
                case "a" -> result += "《" + from + "》";
                case "i" -> result += fromWho + "《" + from + "》";
                default -> result += from;
            }
            TitleChanger.LOGGER.info("Sentence get success! The type is {}.", type);
        } catch (Exception e) {
            TitleChanger.LOGGER.error("Failed to get sentence from Hitokoto API!", e);
        }
        return result;
    }

    public static List<TCTitleReplacer> getTitleReplacers() {
        return TitleChanger.titleReplacer;
    }

    public static List<TCTitleRealTimeReplacer> getRealTimeReplacers() {
        return TitleChanger.realTimeReplacer;
    }

    /**
     * Asks the loader on every call rather than caching the answer.
     */
    public static boolean isCrTEnabled() {
        return FabricLoader.getInstance().isModLoaded("crafttweaker");
    }
}
