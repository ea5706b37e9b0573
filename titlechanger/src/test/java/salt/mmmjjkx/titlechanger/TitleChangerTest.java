/*
 * End-to-end tests that start the client in its own JVM through Client, write config.json5 into a
 * fresh game folder, and read back the title, icons, font and splash through typed commands. The
 * title is not final the moment the client answers "ready", so most checks poll with Client.await
 * until the expected text appears or the time runs out. They then assert on the last answer, so a
 * timeout fails with the real value. Each test closes its client with try-with-resources before it
 * starts another, so only one client runs at a time.
 */
package salt.mmmjjkx.titlechanger;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import hitokoto.HitokotoServer;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job run on the stand-in client as a player would: typed commands, and what they print.
 */
class TitleChangerTest {
  /** No sentence service listens here. */
  static final String NO_SERVICE = "http://127.0.0.1:9";

  /**
   * JUnit gives each test its own empty folder, so a config written by one test never reaches
   * another.
   */
  @TempDir
  Path game;

  @Test
  void firstStartWritesTheConfigAndTheNextStartFillsTheStaticPlaceholders() throws Exception {
    try (Client client = new Client(game, NO_SERVICE)) {
      // With no config yet the default title Minecraft* %mcversion% is used, with %mcversion%
      // filled as 1.20.2.
      assertEquals("Minecraft* 1.20.2", client.await("title", 2000, "Minecraft* 1.20.2"::equals));
    }
    String written = Files.readString(game.resolve("config/TitleChanger/config.json5"));
    // Each default option, and two of the @Comment texts written as // lines, must be in the file;
    // the expected text is also the failure message.
    for (String option : List.of("\"ChangeTitle\": true", "\"Title\": \"Minecraft* %mcversion%\"", "\"ChangeIcons\": false",
        "\"Dateformat\": \"yyyy-MM-dd HH:mm:ss\"", "\"randomMax\": 100", "\"getSentenceFromHitokoto\": false",
        "\"Sentences\": []", "\"SplashText\": false", "\"modpackName\": \"\"", "\"modpackAuthors\": []",
        "\"changeFont\": false", "\"fontSize\": 10.0", "// Should we change the title?", "// Set font shift X and Y")) {
      assertTrue(written.contains(option), option);
    }
    assertTrue(Files.readString(game.resolve("config/TitleChanger/splash.txt")).isEmpty());
    assertTrue(Files.isDirectory(game.resolve("config/TitleChanger/icons")));

    // Every static placeholder in one title, split by |; the 'Pack $5' name checks that a value
    // holding a dollar sign goes in as typed.
    Client.config(game, "{Title: '%mcversion%|%modloaded%|%date%|%user%|%useruuid%|%javaver%|%modloaderver%|"
        + "%modpackName%|%modpackVersion%|%modpackAuthors%|%random%|%modversion:titlechanger%|%modversion:absent%',"
        + "modpack: {modpackName: 'Pack $5', modpackVersion: '2.0', modpackAuthors: ['A', 'B']}}");
    String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    try (Client client = new Client(game, NO_SERVICE)) {
      // The title stops starting with Minecraft once the new template is applied.
      String title = client.await("title", 2000, t -> !t.startsWith("Minecraft"));
      // Expected in order: 1.20.2, 4 for %modloaded%, today's date with any time, Steve, the UUID
      // Client passes, the running Java feature version, loader 0.15.11, Pack $5, 2.0, authors
      // joined as A,B, any number for %random%, the mod's own 1.0.0, and %modversion:absent% left
      // as typed because no mod with that id is loaded.
      assertTrue(title.matches("1\\.20\\.2\\|4\\|" + day + " \\d\\d:\\d\\d:\\d\\d\\|Steve\\|" + Client.UUID + "\\|"
          + Runtime.version().feature() + "\\|0\\.15\\.11\\|Pack \\$5\\|2\\.0\\|A,B\\|\\d+\\|1\\.0\\.0\\|%modversion:absent%"), title);
    }
  }

  @Test
  void reloadKeyAppliesTheEditedTitle() throws Exception {
    Client.config(game, "{Title: 'before %mcversion%'}");
    try (Client client = new Client(game, NO_SERVICE)) {
      assertEquals("before 1.20.2", client.await("title", 2000, "before 1.20.2"::equals));
      // After the config is rewritten under the running client, the title must still be the old
      // one 600 ms later, so the file is not re-read by itself.
      Client.config(game, "{Title: 'after %user%'}");
      Thread.sleep(600);
      assertEquals("before 1.20.2", client.ask("title"));
      // Pressing K re-reads the config, after which the title follows the new template.
      client.ask("key K");
      assertEquals("after Steve", client.await("title", 1000, "after Steve"::equals));
    }
  }

  @Test
  void sentencesFromTheConfig() throws Exception {
    Client.config(game, "{Title: '[%sentence%]', text: {Sentences: ['one', 'two']}}");
    try (Client client = new Client(game, NO_SERVICE)) {
      // With two sentences configured, %sentence% is one of them.
      assertTrue(client.await("title", 2000, t -> t.startsWith("[")).matches("\\[(one|two)]"));
    }
    // With no sentences and the service off, %sentence% is empty, giving [].
    Client.config(game, "{Title: '[%sentence%]'}");
    try (Client client = new Client(game, NO_SERVICE)) {
      assertEquals("[]", client.await("title", 2000, "[]"::equals));
    }
  }

  @Test
  void sentenceFromTheServiceIsAttributedByItsType() throws Exception {
    Client.config(game, "{Title: '%sentence%', text: {getSentenceFromHitokoto: true}}");
    String entry = "{'hitokoto': 'S', 'from': 'F', 'creator': 'C', ";
    // The type letter picks the attribution after the dash: e uses the creator, f a fixed text, a
    // the source in 《》, i from_who before the source with a fixed name when from_who is null, d
    // the source alone.
    List<List<String>> cases = List.of(
        List.of(entry + "'from_who': 'W', 'type': 'e'}", "S  —— C 原创"),
        List.of(entry + "'from_who': 'W', 'type': 'f'}", "S  —— 来自网络"),
        List.of(entry + "'from_who': 'W', 'type': 'a'}", "S  —— 《F》"),
        List.of(entry + "'from_who': 'W', 'type': 'i'}", "S  —— W《F》"),
        List.of(entry + "'from_who': null, 'type': 'i'}", "S  —— 侠名《F》"),
        List.of(entry + "'from_who': 'W', 'type': 'd'}", "S  —— F"));
    for (List<String> c : cases) {
      // Single quotes keep the Java literals readable and become double quotes to make valid JSON.
      Path entries = Files.writeString(game.resolve("entries.json"), "[" + c.get(0).replace('\'', '"') + "]");
      // Port 0 lets the system pick a free port, read back through getAddress for the client's
      // service URL.
      HttpServer service = HitokotoServer.start(0, entries);
      try (Client client = new Client(game, "http://127.0.0.1:" + service.getAddress().getPort())) {
        assertEquals(c.get(1), client.await("title", 2000, c.get(1)::equals));
      } finally {
        // Stopped even when the assertion fails, so the next case starts a fresh service.
        service.stop(0);
      }
    }
    // With the service unreachable, the sentence is empty.
    try (Client client = new Client(game, NO_SERVICE)) {
      assertEquals("", client.await("title", 2000, String::isEmpty));
    }
  }

  @Test
  void playingModeFollowsTheWorld() throws Exception {
    Client.config(game, "{Title: '%playingmode%'}");
    try (Client client = new Client(game, NO_SERVICE)) {
      assertEquals("Main Menu", client.await("title", 2000, "Main Menu"::equals));
      // Each join kind is paired with the %playingmode% text it must show; singleplayer-lan and
      // lan both give Multiplayer (LAN), and leave returns to the menu before the next one.
      for (List<String> world : List.of(List.of("singleplayer", "Singleplayer"),
          List.of("singleplayer-lan", "Multiplayer (LAN)"), List.of("lan", "Multiplayer (LAN)"),
          List.of("realms", "Multiplayer (Realms)"), List.of("server", "Multiplayer (3rd-party Server)"))) {
        client.ask("join " + world.get(0));
        assertEquals(world.get(1), client.await("title", 2000, world.get(1)::equals), world.get(0));
        client.ask("leave");
      }
    }
  }

  @Test
  void realTimePlaceholdersFollowThePlayer() throws Exception {
    Client.config(game, "{Title: '%health%|%hunger%|%armor%|%luck%|%movementspeed%|%location%|%pitch%|%ping%|"
        + "%fps%|%memory%|%syncdate%|%playtime%'}");
    try (Client client = new Client(game, NO_SERVICE)) {
      // Before any world the seven player fields are empty and ping is 0; await holds out until
      // fps is positive, then memory must show two MB figures, the date yyyy-MM-dd HH:mm:ss and
      // playtime as hours, minutes and seconds.
      String none = client.await("title", 3000, t -> t.matches("\\|{7}0\\|[1-9]\\d*\\|.*"));
      assertTrue(none.matches("\\|{7}0\\|\\d+\\|\\d+ MB/\\d+ MB\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|0h 0m \\d+s"), none);
      client.ask("join server");
      // Fields are set one at a time after joining; health 20, hunger 5 and speed 0.1 show without
      // being set.
      for (String set : List.of("pos 10 64 -5", "armor 7", "luck 1", "pitch 30", "ping 42")) {
        client.ask("player " + set);
      }
      assertTrue(client.await("title", 2000, t -> t.startsWith("20|5|7|1|0.1|10 64 -5|30|42|"))
          .startsWith("20|5|7|1|0.1|10 64 -5|30|42|"));
      // Fractional values come back unrounded, and %hunger% shows the saturation set here, 2.5 in
      // place of 5; armor 7 and ping 42 stay from before.
      for (String set : List.of("health 19.5", "saturation 2.5", "luck 0.5", "speed 0.125", "pos 1.5 64.25 -3.5", "pitch -12.5")) {
        client.ask("player " + set);
      }
      String whole = "19.5|2.5|7|0.5|0.125|1.5 64.25 -3.5|-12.5|42|";
      assertTrue(client.await("title", 2000, t -> t.startsWith(whole)).startsWith(whole));
    }
  }

  @Test
  void otherModsReplacersFillBesideTheBuiltInOnes() throws Exception {
    // Mixes the test mod's static and real-time placeholders with built-in ones; %ping% is 0
    // because no world is joined.
    Client.config(game, "{Title: '%testmod% %mcversion% %testlive% %ping% %crt%'}");
    try (Client client = new Client(game, NO_SERVICE, "testmod")) {
      // Without CraftTweaker, what a script puts into CrTHook is not used.
      assertEquals("static 1.20.2 live 0 %crt%", client.await("title", 2000, t -> t.startsWith("static")));
    }
  }

  @Test
  void craftTweakerScriptsFillTheirPlaceholders() throws Exception {
    Client.config(game, "{Title: '%crt% %crtlive% %mcversion%'}");
    // With crafttweaker on the class path the CrTHook entries put in by TestMod are used, and
    // their $1 and $2 come through as typed.
    try (Client client = new Client(game, NO_SERVICE, "testmod", "crafttweaker")) {
      assertEquals("scripted $1 live-scripted $2 1.20.2", client.await("title", 2000, t -> t.startsWith("scripted")));
    }
  }

  @Test
  void iconsFromTheIconsFolder() throws Exception {
    Client.config(game, "{Title: '%user%', ChangeIcons: true}");
    try (Client client = new Client(game, NO_SERVICE)) {
      assertEquals("Steve", client.await("title", 2000, "Steve"::equals));
      // No icon files yet: icons answers none and the missing 16x16 file is logged.
      assertEquals("none", client.ask("icons"));
      assertTrue(client.logged("FileNotFoundException: icons/icon_16x16.png"), client.log.toString());
      // Icons added while the client runs are picked up without a restart; sizes absent from the
      // folder, 128 and 256 here, are just left out.
      icons(16, 32, 48);
      assertEquals("16x16 32x32 48x48", client.await("icons", 2000, "16x16 32x32 48x48"::equals));
    }
  }

  @Test
  void changeTitleOffKeepsTheGamesTitleButIconsChange() throws Exception {
    Client.config(game, "{Title: 'custom %user%', ChangeTitle: false, ChangeIcons: true}");
    // Written before start, so the first icon load finds it.
    icons(16);
    try (Client client = new Client(game, NO_SERVICE)) {
      assertEquals("16x16", client.await("icons", 2000, "16x16"::equals));
      client.ask("join singleplayer");
      // No title without the Minecraft prefix ever comes, so await runs its full second and the
      // game's own title is what remains.
      assertEquals("Minecraft* 1.20.2", client.await("title", 1000, t -> !t.startsWith("Minecraft")));
    }
  }

  @Test
  void fontFromTheFontsFolder() throws Exception {
    Path fonts = Files.createDirectories(game.resolve("config/TitleChanger/fonts"));
    // Needs DejaVu Sans Mono at this system path; the font answer lists the loaded fonts, each as
    // its name, size, oversample and shift.
    Files.copy(Path.of("/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf"), fonts.resolve("mono.ttf"));
    // fontSize 12 and oversample 2 come back as the floats 12.0 and 2.0, and shift maps to x 1.0
    // and y 0.5.
    Client.config(game, "{font: {changeFont: true, fontFile: 'mono.ttf', fontSize: 12, oversample: 2, shift: [1, 0.5]}}");
    try (Client client = new Client(game, NO_SERVICE)) {
      assertEquals("[DejaVu Sans Mono size=12.0 oversample=2.0 shift=1.0,0.5]", client.ask("font"));
    }
  }

  @Test
  void splashFromSplashTxt() throws Exception {
    Client.config(game, "{text: {SplashText: true}}");
    // Two lines, so the first splash must be one of them.
    Path splash = Files.writeString(Files.createDirectories(game.resolve("config/TitleChanger")).resolve("splash.txt"), "alpha\nbeta\n");
    try (Client client = new Client(game, NO_SERVICE)) {
      assertTrue(List.of("alpha", "beta").contains(client.ask("splash")));
      // After the file is emptied, a join and leave brings the title screen back, and its splash
      // becomes empty with a log line.
      Files.writeString(splash, "");
      client.ask("join singleplayer");
      client.ask("leave");
      assertEquals("", client.ask("splash"));
      assertTrue(client.logged("The splash.txt is empty"), client.log.toString());
    }
  }

  /**
   * Writes blank ARGB PNGs of the given sizes under icons/, named icon_NxN.png as the icon lookup
   * asks for.
   */
  private void icons(int... sizes) throws Exception {
    for (int size : sizes) {
      ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png",
          Files.createDirectories(game.resolve("config/TitleChanger/icons")).resolve("icon_" + size + "x" + size + ".png").toFile());
    }
  }
}
