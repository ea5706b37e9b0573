/*
 * Client entry point that loads the config and computes launch-time values for the title: the
 * launch date, a random number, the joined modpack authors and a Hitokoto sentence. It also
 * collects replacer entrypoints from other mods and registers a reload key. All results sit in
 * public static fields, so other classes can read them only after onInitializeClient has run. A
 * tick listener reloads the config when the key fires, but the launch-time values are not
 * recomputed.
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

/**TitleChanger mod.
 */
@Environment(EnvType.CLIENT)
public class TitleChanger implements ClientModInitializer {
	/**
	 * The instance of this mod.
	 */
	public static TitleChanger INSTANCE;
	/**
	 * The logger of this mod.
	 */
	public static Logger LOGGER = LoggerFactory.getLogger("TitleChanger");
	/**
	 * See{@link ConfigManager}.
	 */
	public static ConfigHandler config;
	/**
	 * Formatted launch date.
	 */
	public static String date;
	/**
	 * Random number.
	 */
	public static String random;
	/**
	 * Modpack authors, comma-separated.
	 */
	public static String authors;
	/**
	 * Sentence from Hitokoto.
	 */
	public static String hitokoto = "";
	/**
	 * Mark when the config is reload.
	 */
	public static boolean isReloading;
	/**
	 * The time that TitleChanger is launched.
	 */
	public static Date launchDate;

	private static List<TCTitleReplacer> titleReplacer;
	private static List<TCTitleRealTimeReplacer> realTimeReplacer;

	@Override
	public void onInitializeClient() {


		TitleChanger.INSTANCE = this;
		// Must come first, since the date, random and author steps below read it.
		TitleChanger.config = ConfigManager.loadConfig(ConfigHandler.class);
		try {
			// A failure creating the folders aborts client init as an unchecked exception.
			TitleResources.createFolders();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		TitleChanger.launchDate = new Date();
		// SimpleDateFormat rejects an invalid Dateformat pattern with an exception, which stops
		// init here.
		TitleChanger.date = new SimpleDateFormat(config.variableSettings.Dateformat).format(TitleChanger.launchDate);
		// nextInt treats randomMax as an exclusive bound, so the default 100 gives 0 to 99, and a
		// bound of zero or less throws.
		TitleChanger.random = String.valueOf(new Random().nextInt(config.variableSettings.randomMax));
		reloadKey = LinsAPI.createKeyBinding("key.forlinsmod.reloadConfig",GLFW.GLFW_KEY_K,"category.titlechanger");
		// Runs on the init thread and waits for the HTTP reply; on any failure it yields an empty
		// or partial string instead of throwing.
		hitokoto = getSentenceFromHitokoto();

		StringBuilder builder = new StringBuilder();
		List<String> authorlist = config.modpackSettings.modpackAuthors;
		int index = 0;
		for (String author : authorlist){

			builder.append(author);

			// index is compared, then advanced, so commas go only between names: for A, B, C,
			// size-1 is 2, commas follow indices 0 and 1 but not 2, giving A,B,C; an empty list
			// gives an empty string.
			if (authorlist.size() - 1 != index++){

				builder.append(",");

			}

		}

		authors = builder.toString();

		// Each list holds the implementations other mods declare under these entrypoint keys; both
		// getters return null until these lines run.
		realTimeReplacer = FabricLoader.getInstance().getEntrypoints("tcrealtimereplacer",TCTitleRealTimeReplacer.class);
		titleReplacer = FabricLoader.getInstance().getEntrypoints("tcreplacer", TCTitleReplacer.class);

		if (isCrTEnabled()){
			LOGGER.info("Hooked into CraftTweaker.");
		}

		LOGGER.info("TitleChanger is enabled!");

		// Checked at the end of every client tick; only config is replaced, and nothing in this
		// class clears isReloading afterwards.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (reloadKey.method_1436()){
				isReloading = true;
				config = ConfigManager.loadConfig(ConfigHandler.class);
			}
		});
	}

	private static class_304 reloadKey;

	private String getSentenceFromHitokoto() {
		LOGGER.info("Getting sentence from Hitokoto API...");
		String result = "";
		// try-with-resources closes the client whether the request succeeds or fails.
		try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
			// The system property titlechanger.hitokoto points the request at another address.
			HttpGet httpGet = new HttpGet(System.getProperty("titlechanger.hitokoto", "https://v1.hitokoto.cn"));
			HttpResponse httpResponse = httpClient.execute(httpGet);
			String response = EntityUtils.toString(httpResponse.getEntity());

			JsonObject json = JsonParser.parseString(response).getAsJsonObject();
			// JsonObject.get returns null for a missing key, so getAsString throws and the outer
			// catch takes over.
			String from = json.get("from").getAsString();
			String sentence = json.get("hitokoto").getAsString();
			String type = json.get("type").getAsString();
			String creator = json.get("creator").getAsString();
			// Set before from_who is read, so a failure after this point leaves just the sentence
			// and separator as the result.
			result = (sentence + "  —— ");

			JsonElement element = json.get("from_who");
			String fromWho;
			// A JSON null from_who makes getAsString throw UnsupportedOperationException, which
			// gives the fixed fallback name; an absent key throws NullPointerException to the
			// outer catch instead.
			try{
				fromWho = element.getAsString();
			}catch (UnsupportedOperationException exception){
				fromWho = "侠名";
			}

			// type picks the attribution after the separator; for example, type a with from X
			// appends X inside title marks.
			switch (type){
				case "e":
					result += creator + " 原创";
					break;
				case "f":
					result += "来自网络";
					break;
				case "a":
					result += ("《" + from + "》");
					break;
				case "i":
					result += (fromWho + "《" + from + "》");
					break;
				default:
					result += from;
					break;
			}

			LOGGER.info("Sentence get success! The type is {}.",type);
		}catch(Exception e){
			LOGGER.error("Failed to get sentence from Hitokoto API!",e);
		}
		return result;
	}

	/**
	 * Get the title replacer entrypoints.
	 * @return The list of all replacers.
	 */
	public static List<TCTitleReplacer> getTitleReplacers(){
		return titleReplacer;
	}

	/**
	 * Get the real-time replacers.
	 * @return Real-time replacers.
	 */
	public static List<TCTitleRealTimeReplacer> getRealTimeReplacers(){
		return realTimeReplacer;
	}

	/**
	 * Returns true if CraftTweaker is enabled.
	 * @return True if CraftTweaker is enabled.
	 */
	public static boolean isCrTEnabled(){
		return FabricLoader.getInstance().isModLoaded("crafttweaker");
	}
}
