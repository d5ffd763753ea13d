package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's gateway server, which can't be had: an HTTP server on 127.0.0.1 that checks
 * appKey and sign against the key and secret pairs of its data (gateway.json), keeps users' sessions
 * and device bindings in memory, answers the gateway methods that the app calls, and serves the
 * files of its data folder under /files/ (splash.png and offline.zip, when a run puts them there).
 */
public class GatewayServer {
    private static final Pattern SESSION = Pattern.compile("SESSIONID=([^;\\s]+)");

    public final JsonObject data;
    public final Map<String, Map<String, String>> bindings = new ConcurrentHashMap<>(); // user -> device
    private final Map<String, String> sessions = new ConcurrentHashMap<>(); // session id -> user
    private final File dataDir;
    private final HttpServer server;

    public GatewayServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        data = JsonParser.parseString(Files.readString(new File(dataDir, "gateway.json").toPath())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/gateway", this::gateway);
        server.createContext("/files/", this::file);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(dataDir, exchange.getRequestURI().getPath().substring("/files/".length()));
        send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
    }

    private void gateway(HttpExchange exchange) throws IOException {
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), UTF_8) : exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new TreeMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], UTF_8) : "");
        }
        JsonObject answer = new JsonObject();
        try {
            answer.add("result", call(exchange, params));
            answer.addProperty("success", true);
        } catch (IllegalArgumentException e) {
            answer.addProperty("success", false);
            answer.addProperty("error", e.getMessage());
        }
        send(exchange, 200, answer.toString().getBytes(UTF_8));
    }

    private JsonElement call(HttpExchange exchange, Map<String, String> params) throws IOException {
        String sign = params.remove("sign");
        JsonElement secret = data.getAsJsonObject("apps").get(String.valueOf(params.get("appKey")));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
        }
        if (secret == null || !md5((signed + secret.getAsString()).getBytes(UTF_8)).equals(sign)) {
            throw new IllegalArgumentException("sign error");
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher session = SESSION.matcher(cookie == null ? "" : cookie);
        String user = session.find() ? sessions.get(session.group(1)) : null;
        JsonObject result = new JsonObject();
        switch (String.valueOf(params.get("pampasCall"))) {
            case "user.login":
                user = params.get("name");
                JsonElement password = data.getAsJsonObject("users").get(String.valueOf(user));
                if (password == null || !password.getAsString().equals(params.get("password"))) {
                    throw new IllegalArgumentException("wrong name or password");
                }
                String id = UUID.randomUUID().toString();
                sessions.put(id, user);
                exchange.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + id + "; Path=/");
                return new JsonPrimitive(user);
            case "user.auto.login":
                return new JsonPrimitive(loggedIn(user));
            case "user.device.bind.after.login":
                bindings.put(loggedIn(user), Map.of("deviceToken", params.get("deviceToken"), "deviceType", params.get("deviceType")));
                return new JsonPrimitive(true);
            case "appVersion":
                JsonElement version = data.getAsJsonObject("appVersion").get(String.valueOf(params.get("channel")));
                if (version == null) {
                    throw new IllegalArgumentException("no version for this channel");
                }
                return version;
            case "app.splash.info":
                File image = new File(dataDir, "splash.png");
                result.addProperty("enable", image.isFile());
                if (image.isFile()) {
                    result.addProperty("imageUrl", url("/files/splash.png"));
                    result.addProperty("imageMd5", md5(Files.readAllBytes(image.toPath())));
                }
                return result;
            case "app.offline.info":
                File offline = new File(dataDir, "offline.zip");
                if (!offline.isFile()) {
                    throw new IllegalArgumentException("no offline package");
                }
                try (ZipFile zip = new ZipFile(offline)) {
                    JsonObject router = JsonParser.parseReader(new InputStreamReader(zip.getInputStream(zip.getEntry("router.json")), UTF_8)).getAsJsonObject();
                    result.addProperty("downloadUrl", url("/files/offline.zip"));
                    result.add("version", router.get("version"));
                }
                return result;
            default:
                throw new IllegalArgumentException("unknown method");
        }
    }

    private static String loggedIn(String user) {
        if (user == null) {
            throw new IllegalArgumentException("not logged in");
        }
        return user;
    }

    private static String md5(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
