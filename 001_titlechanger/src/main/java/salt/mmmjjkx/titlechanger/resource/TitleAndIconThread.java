/*
 * Background loop that keeps rebuilding the window title while client.method_22108() is true. Each
 * pass takes the lock on TitleChanger.class. updateConfig reads the current config and runs the
 * static replacers and CrTHook.replacementMap to produce original. refreshTitle then applies the
 * real-time replacers and map, and posts the title and optional icons to the client's thread
 * through client.execute. Afterwards it records lastTitle and resets title to original for the
 * next pass.
 */
package salt.mmmjjkx.titlechanger.resource;

import java.io.IOException;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_8518;

import org.lwjgl.glfw.GLFW;

import salt.mmmjjkx.titlechanger.ConfigHandler;
import salt.mmmjjkx.titlechanger.TitleChanger;
import salt.mmmjjkx.titlechanger.api.TCTitleRealTimeReplacer;
import salt.mmmjjkx.titlechanger.api.TCTitleReplacer;
import salt.mmmjjkx.titlechanger.hook.CrTHook;

public class TitleAndIconThread extends Thread {
    private String title;
    private ConfigHandler config;
    /**
     * original holds the title after static replacements; title is the working copy that real-time
     * replacements change on each pass.
     */
    private String original;
    private String lastTitle;

    public TitleAndIconThread(ConfigHandler configHandler) {
        this.config = configHandler;
        // Only a seed, since run() overwrites it through updateConfig before the first refresh.
        title = config.Title;
    }

    private void refreshTitle() {
        // With ChangeTitle off, neither the icons nor the title are set, and lastTitle keeps its
        // previous value.
        if (!config.ChangeTitle) return;
        var client = class_310.method_1551();
        // Before the window exists the pass is skipped; the loop simply tries again.
        if (client.method_22683() == null) return;
        // The window belongs to the main thread, so the icons and the title are set there.
        if (config.ChangeIcons)
            client.execute(() -> {
                try {
                    client.method_22683().method_4491(TitleResources.getIconPack(), class_8518.field_44650);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        //replace RealTime Variables
        for (TCTitleRealTimeReplacer tc : TitleChanger.getRealTimeReplacers()) {
            // Replacers get ifPlayerNull while field_1724 is null, so they can substitute without
            // a player.
            title = client.field_1724 == null ? tc.ifPlayerNull(title) : tc.replace(title);
        }
        if (TitleChanger.isCrTEnabled()) {
            for (Map.Entry<String, String> e : CrTHook.realTimeReplacementMap.entrySet()) {
                title = title.replace("%" + e.getKey() + "%", e.getValue());
            }
        }
        // 更新窗口名
        if (title != null) {
            // The local copy is needed because title is reset at the end of this method, possibly
            // before the posted task runs.
            String newTitle = title;
            client.execute(() -> GLFW.glfwSetWindowTitle(client.method_22683().method_4490(), newTitle));
        }
        //恢复内容
        lastTitle = title;
        // Resetting to original lets each pass apply real-time values to fresh text instead of
        // already replaced text.
        title = original;
    }

    public String getLastTitle() {
        return lastTitle;
    }

    @Override
    public void run() {
        var client = class_310.method_1551();
        while (client.method_22108()) {
            // 既可以刷新标题也可以刷新图标
            synchronized (TitleChanger.class) {
                // Every pass reloads from TitleChanger.config; a raised reload flag is also
                // cleared while the lock is held.
                if(TitleChanger.isReloading){
                    updateConfig();
                    TitleChanger.isReloading = false;
                }else{
                    updateConfig();
                }
            }
        }
    }

    private void updateConfig(){
        // Reads the static field each time so a config reloaded by the key takes effect on the
        // next pass.
        config = TitleChanger.config;
        original = config.Title;
        for (TCTitleReplacer tc : TitleChanger.getTitleReplacers()) {
            original = tc.replace(original);
        }
        if (TitleChanger.isCrTEnabled()) {
            for (Map.Entry<String, String> e : CrTHook.replacementMap.entrySet()) {
                original = original.replace("%" + e.getKey() + "%", e.getValue());
            }
        }
        title = original;
        refreshTitle();
    }
}
