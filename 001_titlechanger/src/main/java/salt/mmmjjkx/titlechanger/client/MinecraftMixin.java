/*
 * Mixin on class_310 that runs once that class's constructor finishes. When the config asks for
 * it, it builds a TCFontManager over field_1764 and installs it, along with the two text renderers
 * it produces, into the target's final fields. It then starts the background title and icon loop.
 */
package salt.mmmjjkx.titlechanger.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.class_1060;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_378;
import net.minecraft.class_542;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import salt.mmmjjkx.titlechanger.TitleChanger;
import salt.mmmjjkx.titlechanger.resource.TCFontManager;
import salt.mmmjjkx.titlechanger.resource.TitleAndIconThread;

@Mixin(class_310.class)
public abstract class MinecraftMixin {
    @Mutable
    @Final
    @Shadow
    private class_378 field_1708;
    @Shadow
    @Final
    private class_1060 field_1764;
    @Mutable
    @Shadow
    @Final
    public class_327 field_1772;
    @Mutable
    @Final
    @Shadow
    public class_327 field_39924;

    @Inject(method = "<init>", at = @At(value = "TAIL"))
    public void titleAndIcon(class_542 runArgs, CallbackInfo ci) {

        // The font setting is read only at construction, so reloading the config later does not
        // swap fonts.
        if (TitleChanger.config.fontSettings.changeFont) {
            TCFontManager tcfm = new TCFontManager(field_1764);
            field_1708 = tcfm;
            // Both renderers come from the same tcfm, so they share the newly installed font
            // manager.
            field_1772 = tcfm.method_27539();
            field_39924 = tcfm.method_45078();
        }

        // The title loop runs on its own single thread, so the constructor returns without waiting
        // for it; shutdown lets that thread end once the loop does.
        TitleAndIconThread thread = new TitleAndIconThread(TitleChanger.config);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(thread);
        executor.shutdown();
    }
}
