/*
 * Registered through the testmod folder that Client puts on the class path only on request, so the
 * other tests run without it. Its initializer fills CrTHook at client start, and the class and its
 * nested Live each replace one placeholder with a fixed word.
 */
package salt.mmmjjkx.titlechanger;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;

import salt.mmmjjkx.titlechanger.api.TCTitleRealTimeReplacer;
import salt.mmmjjkx.titlechanger.api.TCTitleReplacer;
import salt.mmmjjkx.titlechanger.hook.CrTHook;

/**
 * Another mod (resources testmod/fabric.mod.json): it fills %testmod% and %testlive%, and puts
 * entries into CrTHook as a CraftTweaker script would.
 */
public class TestMod implements ClientModInitializer, TCTitleReplacer {
  @Override
  public void onInitializeClient() {
    // The $1 and $2 are expected back verbatim by the CraftTweaker test, so any replacement that
    // read them as regex group references would fail there.
    CrTHook.addReplacement("crt", "scripted $1");
    CrTHook.addRealTimeReplacement("crtlive", "live-scripted $2");
  }

  @Override
  public String replacerName() {
    return "testmod";
  }

  @Override
  public String replace(String title) {
    // String.replace swaps every literal %testmod% with no regex, and leaves a title without it
    // unchanged.
    return title.replace("%testmod%", "static");
  }

  @Override
  public List<String> variables() {
    return List.of("testmod");
  }

  /** Its real-time replacer. */
  public static class Live implements TCTitleRealTimeReplacer {
    @Override
    public String replacerName() {
      return "testmod";
    }

    @Override
    public String replace(String title) {
      return title.replace("%testlive%", "live");
    }

    @Override
    public String ifPlayerNull(String title) {
      // With no player the same text is used, which is why %testlive% reads live on the main menu
      // too.
      return replace(title);
    }

    @Override
    public List<String> variables() {
      return List.of("testlive");
    }
  }
}
