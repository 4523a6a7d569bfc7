package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app builder's side of {@link ShopServer}: its admin API (POST /api/user/user-app, the
 * account's apps, paged and searched; POST /api/user/logout), which takes the admin token as
 * "Authorization: Bearer TOKEN", and its web sign-in page (/sign-in?deviceid=ID). Completing the
 * sign-in issues an admin token and sends it, through the {@link PusherServer} this starts, as the
 * "login" event ({"token": ...}) on the device's channel "ObvoMex" + ID. Users and their apps come
 * from builder.json in the data directory.
 */
public final class BuilderAdmin {
    private final JsonArray users;
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final PusherServer pusher;

    BuilderAdmin(HttpServer http, Path dir) throws IOException {
        users = StoreData.read(dir, "builder").getAsJsonObject().getAsJsonArray("users");
        pusher = PusherServer.begin();
        http.createContext("/api/user/", this::api);
        http.createContext("/sign-in", this::signIn);
    }

    /** The Pusher stand-in the sign-in answers through. */
    public PusherServer pusher() {
        return pusher;
    }

    void stop() {
        pusher.end();
    }

    private void api(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        String path = exchange.getRequestURI().getPath();
        if (user == null) {
            ShopServer.send(exchange, 401, "application/json", "{\"message\":\"Unauthenticated.\"}");
        } else if (path.equals("/api/user/user-app")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            ShopServer.send(exchange, 200, "application/json", apps(user, request).toString());
        } else if (path.equals("/api/user/logout")) {
            tokens.values().removeIf(u -> u == user);
            ShopServer.send(exchange, 200, "application/json", "{}");
        } else {
            ShopServer.send(exchange, 404, "application/json", "{\"message\":\"Not found.\"}");
        }
    }

    /**
     * One page ("page" from 1, "limit" a page, default 20) of the user's apps whose name contains
     * "search", each with the asking device's "device_id".
     */
    private static JsonObject apps(JsonObject user, JsonObject request) {
        int page = Math.max(1, number(request, "page", 1));
        int limit = Math.max(1, number(request, "limit", 20));
        String search = request.has("search") ? request.get("search").getAsString().toLowerCase() : "";
        JsonArray matching = new JsonArray();
        for (JsonElement app : user.getAsJsonArray("apps")) {
            if (app.getAsJsonObject().get("app_name").getAsString().toLowerCase().contains(search)) matching.add(app);
        }
        String deviceId = request.has("device_id") ? request.get("device_id").getAsString() : "";
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(matching.size(), page * limit); i++) {
            JsonObject app = matching.get(i).getAsJsonObject().deepCopy();
            app.addProperty("device_id", deviceId);
            data.add(app);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("current_page", page);
        answer.addProperty("last_page", Math.max(1, (matching.size() + limit - 1) / limit));
        answer.addProperty("total", matching.size());
        return answer;
    }

    private static int number(JsonObject o, String key, int otherwise) {
        return o.has(key) ? o.get(key).getAsNumber().intValue() : otherwise;
    }

    private void signIn(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = ShopServer.query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject user = null;
            for (JsonElement u : users) {
                JsonObject candidate = u.getAsJsonObject();
                if (candidate.get("email").getAsString().equals(form.get("email"))
                        && candidate.get("password").getAsString().equals(form.get("password"))) user = candidate;
            }
            if (user == null || form.getOrDefault("deviceid", "").isEmpty()) {
                ShopServer.send(exchange, 401, "text/html", "<p>Wrong email or password.</p>");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, user);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            pusher.trigger("ObvoMex" + form.get("deviceid"), "login", data);
            ShopServer.send(exchange, 200, "text/html", "<p>Signed in. Go back to the app.</p>");
        } else {
            String deviceId = ShopServer.query(exchange.getRequestURI().getRawQuery()).getOrDefault("deviceid", "");
            ShopServer.send(exchange, 200, "text/html", "<form method=\"post\" action=\"/sign-in\">"
                    + "<input type=\"hidden\" name=\"deviceid\" value=\"" + deviceId.replaceAll("[^A-Za-z0-9_-]", "") + "\">"
                    + "<input name=\"email\"><input name=\"password\" type=\"password\"><button>Sign in</button></form>");
        }
    }
}
