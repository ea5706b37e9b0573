/*
 * Expands a fixed set of %name% placeholders in a title string with values read at the moment of
 * the call. These are the configured date, the method_47599 value, JVM heap figures, ping, and
 * stats and position of the field_1724 object. When that object is null, every player helper
 * returns an empty string except ping, which returns "0". The memory, location and playtime text
 * comes from format strings in the config, whose own tokens are filled in with replaceAll before
 * the result goes into the title. ifPlayerNull gives the same result as replace.
 */
package salt.mmmjjkx.titlechanger.replacers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_746;

import salt.mmmjjkx.titlechanger.ConfigHandler;
import salt.mmmjjkx.titlechanger.TitleChanger;
import salt.mmmjjkx.titlechanger.api.TCTitleRealTimeReplacer;

@SuppressWarnings("ConstantValue")
public class RealTimeTitleReplacer implements TCTitleRealTimeReplacer {

  public String replacerName() {
    return "titlechanger";
  }

  @Override
  public String replace(String title) {
    ConfigHandler config = TitleChanger.config;

    // A new formatter is built from the configured pattern on every call, so a changed pattern
    // shows up on the next pass. An invalid pattern makes the SimpleDateFormat constructor throw
    // IllegalArgumentException out of replace.
    SimpleDateFormat formatter = new SimpleDateFormat(config.variableSettings.Dateformat);
    String date = formatter.format(new Date());

    // Read once so every helper works on the same object. It may be null, and each helper below
    // checks for that itself.
    class_746 player = class_310.method_1551().field_1724;

    // replace takes both arguments literally, so a '$' or '\' in a value stays as written.
    title = title.replace("%syncdate%", date);
    title = title.replace("%fps%", String.valueOf(class_310.method_1551().method_47599()));
    title = title.replace("%memory%", getMemory());
    title = title.replace("%ping%", getPing(player));
    title = title.replace("%health%", getPlayerHealth(player));
    title = title.replace("%hunger%", getPlayerHunger(player));
    title = title.replace("%armor%", getPlayerArmor(player));
    title = title.replace("%luck%", getPlayerLuck(player));
    title = title.replace("%movementspeed%", getPlayerMovementSpeed(player));
    title = title.replace("%location%", getPlayerLocation(player));
    title = title.replace("%pitch%", getPlayerPitch(player));
    // The replacements run in this order, so text inserted by an earlier one can still be matched
    // by a later placeholder. The playtime output, inserted last, is not scanned again.
    title = title.replace("%playtime%", getPlayTime());
    return title;
  }

  @Override
  public String ifPlayerNull(String title) {
    // Delegating is enough because each player-dependent helper already handles a null field_1724.
    return replace(title);
  }

  public List<String> variables() {
    return List.of(
        "syncdate",
        "fps",
        "memory",
        "ping",
        "health",
        "hunger",
        "armor",
        "luck",
        "movementspeed",
        "location",
        "pitch");
  }

  private static String getMemory() {
    ConfigHandler config = TitleChanger.config;
    // Despite its name, max holds totalMemory, the heap the JVM has reserved so far, so using is
    // reserved minus free. For example, 512 MiB total and 200 MiB free give !using=312, !max=512,
    // !free=200. Integer division drops any part of a MiB.
    int max =
        (int) (Runtime.getRuntime().totalMemory() / 1024L / 1024L);
    int free = (int) (Runtime.getRuntime().freeMemory() / 1024L / 1024L);
    int using = max - free;
    // replaceAll reads each token as a regex. These tokens contain no metacharacters and the
    // replacements are plain digits, so each call acts as a literal replace.
    return config
        .variableSettings
        .MemoryFormat
        .replaceAll("!using", String.valueOf(using))
        .replaceAll("!max", String.valueOf(max))
        .replaceAll("!free", String.valueOf(free));
  }

  /**
   * Falls back to 0, not an empty string, when the player, its field_3944 or the entry for its
   * method_5667 value is missing, so %ping% always becomes a number.
   */
  private static String getPing(class_746 player) {
    int latency;
    if (player != null && player.field_3944 != null) {
      class_640 entry = player.field_3944.method_2871(player.method_5667());
      if (entry != null) {
        latency = entry.method_2959();
      } else {
        latency = 0;
      }
    } else {
      latency = 0;
    }

    return String.valueOf(latency);
  }

  private static String getPlayerHealth(class_1657 player) {
    String health;
    if (player != null) {
      Float health2 = player.method_6032();
      // A whole value prints without a fraction, so 20.0 becomes "20" while 19.5 stays "19.5". The
      // hunger, luck, movement speed and pitch helpers use the same test.
      if (health2 - health2.intValue() == 0) {
        health = String.valueOf(health2.intValue());
      } else {
        health = String.valueOf(health2);
      }
    } else {
      health = "";
    }

    return health;
  }

  private static String getPlayerHunger(class_1657 player) {
    String hunger;
    if (player != null) {
      Float hunger2 = player.method_7344().method_7589();
      if (hunger2 - hunger2.intValue() == 0) {
        hunger = String.valueOf(hunger2.intValue());
      } else {
        hunger = String.valueOf(hunger2);
      }
    } else {
      hunger = "";
    }

    return hunger;
  }

  private static String getPlayerArmor(class_1657 player) {
    String armor;
    if (player != null) {
      armor = String.valueOf(player.method_6096());
    } else {
      armor = "";
    }

    return armor;
  }

  private static String getPlayerLuck(class_1657 player) {
    String luck;
    if (player != null) {
      Float luck2 = player.method_7292();
      if (luck2 - luck2.intValue() == 0) {
        luck = String.valueOf(luck2.intValue());
      } else {
        luck = String.valueOf(luck2);
      }
    } else {
      luck = "";
    }

    return luck;
  }

  private static String getPlayerMovementSpeed(class_1657 player) {
    String movementspeed;
    if (player != null) {
      Float movementspeed2 = player.method_6029();
      if (movementspeed2 - movementspeed2.intValue() == 0) {
        movementspeed = String.valueOf(movementspeed2.intValue());
      } else {
        movementspeed = String.valueOf(movementspeed2);
      }
    } else {
      movementspeed = "";
    }

    return movementspeed;
  }

  private static String getPlayerPitch(class_1657 player) {
    String pitch;
    if (player != null) {
      Float pitch2 = player.method_36455();
      if (pitch2 - pitch2.intValue() == 0) {
        pitch = String.valueOf(pitch2.intValue());
      } else {
        pitch = String.valueOf(pitch2);
      }
    } else {
      pitch = "";
    }

    return pitch;
  }

  private static String getPlayerLocation(class_1657 player) {
    String location;
    if (player != null) {
      Double x = player.method_23317();
      Double y = player.method_23318();
      Double z = player.method_23321();
      String x2;
      // intValue truncates toward zero. For -12.5 the difference is -12.5 - (-12) = -0.5, so the
      // fraction is kept, while 64.0 prints as "64".
      if (x - x.intValue() == 0) {
        x2 = String.valueOf(x.intValue());
      } else {
        x2 = String.valueOf(x);
      }

      String y2;
      if (y - y.intValue() == 0) {
        y2 = String.valueOf(y.intValue());
      } else {
        y2 = String.valueOf(y);
      }

      String z2;
      if (z - z.intValue() == 0) {
        z2 = String.valueOf(z.intValue());
      } else {
        z2 = String.valueOf(z);
      }

      // !x, !y and !z in the configured pattern are replaced by regex. Coordinate text never
      // contains '$' or '\', so it is inserted as written.
      location =
          TitleChanger.config
              .variableSettings
              .LocationFromat
              .replaceAll("!x", x2)
              .replaceAll("!y", y2)
              .replaceAll("!z", z2);
    } else {
      location = "";
    }

    return location;
  }

  /**
   * Measured from TitleChanger.launchDate. Hours are the full total, while minutes and seconds are
   * only the remainder. For example, 3725 s gives %h=1, %m=2, %s=5, and 90000 s gives %h=25.
   */
  private String getPlayTime() {
    Instant launch = TitleChanger.launchDate.toInstant();
    Instant now = new Date().toInstant();

    Duration duration = Duration.between(launch, now);

    long hours = duration.toHours();
    long minutes = duration.toMinutesPart();
    long seconds = duration.toSecondsPart();

    ConfigHandler config = TitleChanger.config;

    // The digits inserted for one token never form another token, so the order %h, %m, %s does not
    // change the result.
    return config
        .variableSettings
        .PlaytimeFormat
        .replaceAll("%h", String.valueOf(hours))
        .replaceAll("%m", String.valueOf(minutes))
        .replaceAll("%s", String.valueOf(seconds));
  }
}
