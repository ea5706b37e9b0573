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

public class TitleAndIconThread implements Runnable {
  private String title;

  private ConfigHandler config;

  private String original;
  private String lastTitle;

  public TitleAndIconThread(ConfigHandler configHandler) {
    config = configHandler;
  }

  private void refreshTitle() {
    class_310 client = class_310.method_1551();
    if (client.method_22683() != null) {
      // Icons are set again on every pass. An IOException is printed and the title is still
      // updated. The window belongs to the main thread, so the icons and the title are set there.
      if (config.ChangeIcons) {
        client.execute(() -> {
          try {
            client.method_22683().method_4491(TitleResources.getIconPack(), class_8518.field_44650);
          } catch (IOException e) {
            e.printStackTrace();
          }
        });
      }
      // With ChangeTitle off the window keeps the game's own title; the icons above still change.
      if (!config.ChangeTitle) {
        return;
      }
      for (TCTitleRealTimeReplacer replacer : TitleChanger.getRealTimeReplacers()) {
        // This is checked per replacer, so a player appearing mid-loop makes the remaining
        // replacers use replace.
        if (client.field_1724 == null) {
          title = replacer.ifPlayerNull(title);
          continue;
        }

        title = replacer.replace(title);
      }
      if (TitleChanger.isCrTEnabled()) {
        for (Map.Entry<String, String> e : CrTHook.realTimeReplacementMap.entrySet()) {
          title = title.replace("%" + e.getKey() + "%", e.getValue());
        }
      }

      String newTitle = title;
      client.execute(() -> GLFW.glfwSetWindowTitle(client.method_22683().method_4490(), newTitle));
      // getLastTitle returns this value, and it is null until the first pass with a non-null
      // method_22683.
      lastTitle = title;
      title = original;
    }
  }

  public String getLastTitle() {
    return lastTitle;
  }

  @Override
  public void run() {
    class_310 client = class_310.method_1551();
    while (client.method_22108()) {
      // Both branches rebuild the title. Holding the lock means isReloading is cleared only after
      // a rebuild with the current config.
      synchronized (TitleChanger.INSTANCE) {
        if (TitleChanger.isReloading) {
          updateConfig();
          TitleChanger.isReloading = false;
        } else {
          updateConfig();
        }
      }
      try {
        Thread.sleep(250L);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }

  private void updateConfig() {
    config = TitleChanger.config;
    original = config.Title;
    // Each replacer receives the previous replacer's output.
    for (TCTitleReplacer replacer : TitleChanger.getTitleReplacers()) {
      original = replacer.replace(original);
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
