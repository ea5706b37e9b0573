/*
 * Replaces the title screen's splash text with a random line from splash.txt in the TitleChanger
 * config folder, when SplashText is on. The injection runs at the head of the screen's init, reads
 * every line through getFileContent and stores the chosen one in the shadowed splash field.
 */
package salt.mmmjjkx.titlechanger.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_8519;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import salt.mmmjjkx.titlechanger.TitleChanger;

@Mixin(class_442.class)
public abstract class SplashTextMixin extends class_437 {
	@Shadow
	@Nullable private class_8519 field_2586;

	protected SplashTextMixin(class_2561 title) {
		super(title);
	}

	/**
	 * Picks a random line from "splash.txt" as the title screen splash text.
	 *
	 * @param ci Inject Callback
	 * @throws Exception File not found
	 */
	@Inject(method = "init", at = @At("HEAD"))
	private void setSplashText(CallbackInfo ci) throws Exception {
		// Config is read on each init, so a key-triggered reload takes effect the next time this
		// screen opens.
		if (TitleChanger.config.textSettings.SplashText) {
			Path configPath = FabricLoader.getInstance().getConfigDir().resolve("TitleChanger/").resolve("splash.txt");
			File splash = configPath.toFile();
			// A missing splash.txt makes FileReader throw, and the exception leaves the injected
			// init.
			List<String> list = getFileContent(splash);
			if (!list.isEmpty()) {
				// Picks an index from 0 to size - 1; three lines give 0..2.
				int i = new Random().nextInt(list.size());
				this.field_2586 = new class_8519(list.get(i));
			} else {
				// An empty file gives an empty splash instead of keeping the existing one.
				this.field_2586 = new class_8519("");
			}
		}
	}

	@Unique
	private static List<String> getFileContent(File f) throws Exception {
		FileReader fileReader = new FileReader(f);
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		List<String> list = new LinkedList<>();

		// Blank lines are kept as entries, so one can be picked and shown as an empty splash.
		String line = bufferedReader.readLine();
		if (line != null) {
			list.add(line);
			while ((line = bufferedReader.readLine()) != null) {
				list.add(line);
			}
		} else {
			// Logged only when the file has no lines at all.
			TitleChanger.LOGGER.warn("The splash.txt is empty.Please add texts in splash.txt!");
		}
		bufferedReader.close();

		return list;
	}
}
