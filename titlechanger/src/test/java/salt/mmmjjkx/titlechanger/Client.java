package salt.mmmjjkx.titlechanger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.main.Main;

/**
 * The stand-in client with the mod, started as the README starts it and driven by typed commands.
 */
final class Client implements AutoCloseable {
  static final String UUID = "0f6ab7c3-2a61-4c4e-9b1e-1d0c8c1c2e3f";
  private final Process process;
  private final PrintWriter input;
  private final BlockingQueue<String> output = new LinkedBlockingQueue<>();
  /** What the client logged on standard error. */
  final StringBuffer log = new StringBuffer();

  /**
   * Starts a client on gameDir whose sentence service is at service; extra names "testmod" and
   * "crafttweaker" to put them on the class path.
   */
  Client(Path gameDir, String service, String... extra) throws Exception {
    List<String> mods = Arrays.asList(extra);
    List<String> classPath = new ArrayList<>();
    for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
      if (!entry.contains("crafttweaker") || mods.contains("crafttweaker")) {
        classPath.add(entry);
      }
    }
    if (mods.contains("testmod")) {
      classPath.add("target/test-classes/testmod");
    }
    String host = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
    process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-javaagent:" + host, "-Dtitlechanger.hitokoto=" + service, "-cp", String.join(File.pathSeparator, classPath),
        Main.class.getName(), "--gameDir", gameDir.toString(), "--username", "Steve", "--uuid", UUID).start();
    input = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
    read(process.getInputStream(), output::add);
    read(process.getErrorStream(), line -> log.append(line).append('\n'));
    String ready = output.poll(60, TimeUnit.SECONDS);
    if (!"ready".equals(ready)) {
      throw new IllegalStateException("The client did not start: " + log);
    }
  }

  private static void read(InputStream stream, Consumer<String> lines) {
    Thread reader = new Thread(() -> {
      Scanner scanner = new Scanner(stream, StandardCharsets.UTF_8);
      while (scanner.hasNextLine()) {
        lines.accept(scanner.nextLine());
      }
    });
    reader.setDaemon(true);
    reader.start();
  }

  /** Types a command and returns what the client answers after "name: ". */
  String ask(String command) throws InterruptedException {
    input.println(command);
    String line = output.poll(10, TimeUnit.SECONDS);
    if (line == null) {
      throw new IllegalStateException("No answer to " + command + ": " + log);
    }
    return line.substring(line.indexOf(": ") + 2);
  }

  /** Asks until the answer passes, for at most millis; returns the last answer. */
  String await(String command, long millis, Predicate<String> until) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    String answer = ask(command);
    while (!until.test(answer) && System.currentTimeMillis() < end) {
      Thread.sleep(50);
      answer = ask(command);
    }
    return answer;
  }

  /** Waits up to two seconds for the client to log text. */
  boolean logged(String text) throws InterruptedException {
    for (int i = 0; i < 40 && log.indexOf(text) < 0; i++) {
      Thread.sleep(50);
    }
    return log.indexOf(text) >= 0;
  }

  /** Writes config/TitleChanger/config.json5; the options left out keep their defaults. */
  static void config(Path gameDir, String json5) throws IOException {
    Path file = gameDir.resolve("config/TitleChanger/config.json5");
    Files.createDirectories(file.getParent());
    Files.writeString(file, json5);
  }

  @Override
  public void close() throws InterruptedException {
    input.println("quit");
    if (!process.waitFor(10, TimeUnit.SECONDS)) {
      process.destroyForcibly();
    }
  }
}
