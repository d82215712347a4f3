/*
 * Working replacement for the app's video API server (not the real service): it serves the
 * catalogue in stubs/catalogue over HTTP on 127.0.0.1, with the same four .php endpoints that
 * CallAndGet posts to, and the images, preview video and template zips behind the URLs it hands
 * out. Run on its own with: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=videoapi.VideoApiServer [-Dexec.arguments=PORT]
 */
package videoapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class VideoApiServer {

    private final File catalogueFolder;
    private final JsonObject catalogue;
    private final HttpServer server;

    public VideoApiServer(File catalogueFolder, int port) throws IOException {
        this.catalogueFolder = catalogueFolder;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(catalogueFolder, "catalogue.json").toPath()), StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port over the project's stubs/catalogue. */
    public static VideoApiServer start() throws IOException {
        return new VideoApiServer(new File("stubs/catalogue"), 0);
    }

    /** The base URL, ending in "/", that Static_constants.main_api takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/files/media/")) {
                send(exchange, 200, Files.readAllBytes(file("media", endpoint).toPath()));
            } else if (path.startsWith("/files/templates/") && endpoint.endsWith(".zip")) {
                send(exchange, 200, zip(file("templates", endpoint.substring(0, endpoint.length() - 4))));
            } else if (endpoint.endsWith(".php") && "POST".equals(exchange.getRequestMethod())) {
                JsonObject request;
                try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    request = new Gson().fromJson(reader, JsonObject.class);
                }
                JsonArray msg = answer(endpoint, request == null ? new JsonObject() : request);
                if (msg == null) {
                    send(exchange, 404, "{\"msg\":[]}".getBytes(StandardCharsets.UTF_8));
                } else {
                    JsonObject reply = new JsonObject();
                    reply.add("msg", msg);
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                    send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (FileNotFoundException e) {
            send(exchange, 404, new byte[0]);
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonArray answer(String endpoint, JsonObject request) {
        switch (endpoint) {
            case "sendmanacategories.php":
                return categories(catalogue.getAsJsonArray("categories"));
            case "sendmanacategoriesartist.php":
                return categories(catalogue.getAsJsonArray("artists"));
            case "sendmanatemplates.php": {
                List<JsonObject> all = templates(request.has("cat") ? request.get("cat").getAsString() : "Latest");
                int pageSize = catalogue.get("page_size").getAsInt();
                int page = request.has("page") ? request.get("page").getAsInt() : 1;
                JsonArray msg = new JsonArray();
                for (int i = Math.max(0, (page - 1) * pageSize); i < Math.min(all.size(), page * pageSize); i++) {
                    msg.add(all.get(i));
                }
                return msg;
            }
            case "sendmanaalltemplates.php": {
                JsonArray msg = new JsonArray();
                templates(request.has("cat") ? request.get("cat").getAsString() : "Latest").forEach(msg::add);
                return msg;
            }
            default:
                return null;
        }
    }

    private JsonArray categories(JsonArray names) {
        JsonArray msg = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject category = new JsonObject();
            category.addProperty("category", names.get(i).getAsString());
            category.addProperty("image_url", baseUrl() + "files/media/category.png");
            msg.add(category);
        }
        return msg;
    }

    /** The templates of a category, or all for "Latest"; newest (highest id) first. */
    private List<JsonObject> templates(String category) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; i < catalogue.getAsJsonArray("templates").size(); i++) {
            JsonObject entry = catalogue.getAsJsonArray("templates").get(i).getAsJsonObject();
            if (category.equals("Latest") || category.equals(entry.get("category").getAsString())) {
                JsonObject template = new JsonObject();
                template.addProperty("id", entry.get("id").getAsInt());
                template.addProperty("title", entry.get("title").getAsString());
                template.addProperty("video_thumb", baseUrl() + "files/media/thumbnail.png");
                template.addProperty("video_link", baseUrl() + "files/media/preview.mp4");
                template.addProperty("video_zip", baseUrl() + "files/templates/" + URLEncoder.encode(entry.get("template").getAsString(), StandardCharsets.UTF_8) + ".zip");
                found.add(template);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject t) -> t.get("id").getAsInt()).reversed());
        return found;
    }

    private File file(String folder, String name) throws IOException {
        File file = new File(new File(catalogueFolder, folder), name);
        if (!file.exists()) {
            throw new FileNotFoundException(name);
        }
        return file;
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : folder.listFiles()) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        VideoApiServer server = new VideoApiServer(new File("stubs/catalogue"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Video API replacement at " + server.baseUrl());
    }
}
