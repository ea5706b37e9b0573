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
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import salt.mmmjjkx.titlechanger.TitleChanger;
import salt.mmmjjkx.titlechanger.resource.TCFontManager;
import salt.mmmjjkx.titlechanger.resource.TitleAndIconThread;

@Mixin(class_310.class)
public abstract class MinecraftMixin{

    @Shadow @Mutable @Final private class_378 field_1708;

    @Shadow @Final private class_1060 field_1764;

    /**
     * Built when the field is initialized, so TitleChanger.config must already be set. A later
     * reload assigns a new object that this argument does not point to.
     */
    @Unique
    private final TitleAndIconThread thread = new TitleAndIconThread(TitleChanger.config);

    @Inject(method = "<init>",at = @At("TAIL"))
    public void titleAndIcon(class_542 args, CallbackInfo ci){
        // Title and icon work runs on a separate single thread so the constructor is not held up;
        // shutdown lets that thread end once the loop does.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(thread);
        executor.shutdown();
        // The font swap happens only at construction, which is why changing changeFont needs a
        // client restart.
        if (TitleChanger.config.fontSettings.changeFont){
            TCFontManager tcfm = new TCFontManager(field_1764);
            // All three font fields come from the same TCFontManager instance, so they stay
            // consistent with each other.
            this.field_1708 = tcfm;
            this.field_1772 = tcfm.method_27539();
            this.field_39924 = tcfm.method_45078();
        }
    }

    @Shadow @Mutable @Final public class_327 field_1772;
    @Shadow @Mutable @Final public class_327 field_39924;

    @Shadow
    private String method_24287() {
        return null;
    }

    /**
     * The window title becomes whatever thread.getLastTitle() returns on each update, in place of
     * the default title lookup. With ChangeTitle off, or before the thread's first pass, the game's
     * own title stays.
     */
    @Redirect(method = "updateWindowTitle", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;getWindowTitle()Ljava/lang/String;"))
    public String replace(class_310 instance) {
        String title = thread.getLastTitle();
        return TitleChanger.config.ChangeTitle && title != null ? title : method_24287();
    }

}
