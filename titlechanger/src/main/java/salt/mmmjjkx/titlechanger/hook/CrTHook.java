package salt.mmmjjkx.titlechanger.hook;

import com.blamejared.crafttweaker.api.annotation.ZenRegister;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.openzen.zencode.java.ZenCodeType;

/**
 * Lets CraftTweaker scripts add placeholders: TitleAndIconThread replaces each %key% with its
 * value while the mod "crafttweaker" is loaded.
 */
@ZenRegister
@ZenCodeType.Name("mods.titlechanger.TitleChanger")
public class CrTHook {
  /**
   * Filled once per pass, like the static placeholders.
   */
  public static final Map<String, String> replacementMap = new ConcurrentHashMap<>();
  /**
   * Filled on every refresh, like the real-time placeholders.
   */
  public static final Map<String, String> realTimeReplacementMap = new ConcurrentHashMap<>();

  @ZenCodeType.Method
  public static void addReplacement(String key, String value) {
    replacementMap.put(key, value);
  }

  @ZenCodeType.Method
  public static void addRealTimeReplacement(String key, String value) {
    realTimeReplacementMap.put(key, value);
  }
}
