/*
 * Stand-in for the feed's server, which cannot be had here: the API that ApiInterface calls
 * (POST items, views, likes, downloads under /api/v1/) and the media host that MainActivity
 * loads videos and profile pictures from (GET /allinone/...). It serves stubs/data: the videos of
 * catalogue.json, and the files under videos/ and profileimages/. Counts are kept while it runs.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.FeedServer -Dexec.args="stubs/data 8080"
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedServer {
    private final HttpServer server;
    private final File data;
    private final List<JsonObject> videos = new ArrayList<>();

    public FeedServer(File data, int port) throws IOException {
        this.data = data;
        String catalogue = new String(Files.readAllBytes(new File(data, "catalogue.json").toPath()), StandardCharsets.UTF_8);
        for (JsonElement video : new JsonParser().parse(catalogue).getAsJsonArray()) {
            videos.add(video.getAsJsonObject());
        }
        videos.sort(Comparator.comparingInt(video -> video.get("id").getAsInt()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/", this::api);
        server.createContext("/allinone/", this::media);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/api/v1/".length());
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            if (call.equals("items")) {
                answer.add("itemDetails", items(Integer.parseInt(form.get("category_id")), Integer.parseInt(form.get("row_no"))));
            } else if (call.equals("views") || call.equals("likes") || call.equals("downloads")) {
                if (count(Integer.parseInt(form.get("id")), call)) {
                    answer.addProperty("success", "1 added to " + call);
                } else {
                    status = 404;
                    answer.addProperty("error", "no video with id " + form.get("id"));
                }
            } else {
                status = 404;
                answer.addProperty("error", "no call " + call);
            }
        } catch (NumberFormatException e) {
            status = 400;
            answer.addProperty("error", "missing or bad field: " + e.getMessage());
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The videos of a category whose id is above rowNo, in id order. */
    private synchronized JsonArray items(int categoryId, int rowNo) {
        JsonArray items = new JsonArray();
        for (JsonObject video : videos) {
            if (video.get("category").getAsInt() == categoryId && video.get("id").getAsInt() > rowNo) {
                items.add(video.deepCopy());
            }
        }
        return items;
    }

    private synchronized boolean count(int id, String field) {
        for (JsonObject video : videos) {
            if (video.get("id").getAsInt() == id) {
                video.addProperty(field, video.get(field).getAsInt() + 1);
                return true;
            }
        }
        return false;
    }

    /** /allinone/videos/NAME and /allinone/profileimages/NAME: the file's bytes. */
    private void media(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/allinone/".length()).split("/");
        File file = parts.length == 2 && (parts[0].equals("videos") || parts[0].equals("profileimages"))
                ? new File(new File(data, parts[0]), parts[1]) : null;
        if (file == null || !file.isFile()) {
            send(exchange, 404, "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        FeedServer server = new FeedServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Feed server on port " + server.getPort());
    }
}
