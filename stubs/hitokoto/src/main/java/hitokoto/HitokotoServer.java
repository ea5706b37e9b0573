// Stand-in for the Hitokoto sentence service (see README): an HTTP server on 127.0.0.1 that
// answers each GET with one entry, picked at random, of a JSON file of entries.
package hitokoto;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

public final class HitokotoServer {
    /** HitokotoServer PORT ENTRIES.json */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Sentence service on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, Path entries) throws IOException {
        JsonArray all = JsonParser.parseString(Files.readString(entries)).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = all.get(new Random().nextInt(all.size())).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
