package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * A stand-in for the two servers the app talks to, which can't be had here: the store's server
 * (a WordPress site with WooCommerce and the app builder's plugin, whose endpoints the default
 * data lists in api_version_info) and the app builder's server (GET /api/init and /api/default,
 * and their /api/wc/ twins). It answers on 127.0.0.1 at a free port, from the JSON files of a
 * data directory (system property shop.data, else stubs/shop-server/data), loaded at start.
 * Paths in the data ("/wp-json/...", "/media/...") are served as absolute URLs to this server.
 *
 * Store endpoints are routed by name: the name of an api_version_info key without its
 * "api_ams_wc_" prefix, as the last path segment ("/wp-json/store/v1/get_all_settings"); segments
 * after the name reach the handler as arguments. The account calls (see {@link Accounts}) read
 * a JSON body and the session token of the Authorization (or Nonce) header; other headers are not
 * checked. A refused request answers its HTTP status with a {code, message} body.
 */
public final class ShopServer {
    /** What a handler sees of a request. */
    record Request(String method, List<String> args, Map<String, String> query, JsonObject body, String token) {}

    private final HttpServer http;
    private final Map<String, Function<Request, JsonElement>> routes = new HashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private final StoreData store;
    private final BuilderAdmin builder;
    private final SentryIntake sentry;

    private ShopServer(StoreData store, Path dir) throws IOException {
        this.store = store;
        Accounts accounts = new Accounts(dir);
        Orders orders = new Orders(dir);
        routes.put("init", r -> store.initData());
        routes.put("default", r -> store.defaultData());
        routes.put("get_all_settings", r -> store.settings());
        routes.put("get_async_dashboard", r -> store.dashboard());
        routes.put("verify_user", r -> accounts.verify(r.body()));
        routes.put("login", r -> accounts.login(r.body()));
        routes.put("register", r -> accounts.register(r.body()));
        routes.put("get_user_auth_cookies", r -> accounts.authCookies(r.token()));
        routes.put("get_user_profile", r -> "POST".equals(r.method()) ? accounts.updateProfile(r.token(), r.body()) : accounts.profile(r.token()));
        routes.put("post_send_password_reset_link", r -> accounts.sendResetLink(r.body()));
        CatalogueRoutes.register(routes, store);
        CheckoutRoutes.register(routes, dir, store, accounts, orders);
        Rewards.register(routes, store, accounts);
        MenuRoutes.register(routes, store, dir);
        routes.put("post_user_profile_change_password", r -> accounts.changePassword(r.token(), r.body()));
        routes.put("delete_user", r -> accounts.delete(r.token()));
        routes.put("get_countries", r -> accounts.countries());
        routes.put("get_orders", r -> orders.of(accounts.userId(r.token()), r.query()));
        Content content = new Content(store, dir);
        routes.put("get_blogs", r -> content.posts(r.query()));
        routes.put("get_custom_posts", r -> content.customPosts(r.args(), r.query()));
        routes.put("get_pages", r -> content.pages(r.query()));
        routes.put("get_all_blog_categories", r -> content.blogCategories());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::answer);
        http.createContext("/checkout/order-pay/", orders::payPage);
        builder = new BuilderAdmin(http, dir);
        sentry = new SentryIntake(http);
        http.start();
    }

    /** Loads the data directory and starts answering. */
    public static ShopServer start() throws IOException {
        Path dir = Path.of(System.getProperty("shop.data", "stubs/shop-server/data"));
        return new ShopServer(new StoreData(dir), dir);
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        builder.stop();
    }

    /** From now on the path (e.g. "/api/default") answers HTTP 500. */
    public void failPath(String path) {
        failing.add(path);
    }

    /** The builder's configuration (default data) as served from now on; a test edits it as the store's owner would. */
    public JsonObject config() {
        return store.config();
    }

    /** The app builder's admin API and web sign-in, with its Pusher stand-in. */
    public BuilderAdmin builder() {
        return builder;
    }

    /** The stand-in for Sentry's ingestion server. */
    public SentryIntake sentry() {
        return sentry;
    }

    /** The paths requested so far, in order, without their query strings. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        List<String> segments = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toList();
        int at = segments.size() - 1;
        while (at >= 0 && !routes.containsKey(segments.get(at))) at--;
        int status;
        JsonElement body;
        if (failing.contains(path)) {
            status = 500;
            body = error("internal_server_error", "The server failed (failPath).");
        } else if (at < 0) {
            status = 404;
            body = error("rest_no_route", "No route was found matching the URL and request method.");
        } else {
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            if (token == null) token = exchange.getRequestHeaders().getFirst("Nonce");
            Request request = new Request(exchange.getRequestMethod(),
                    segments.subList(at + 1, segments.size()), query(exchange.getRequestURI().getRawQuery()),
                    sent.isBlank() ? new JsonObject() : JsonParser.parseString(sent).getAsJsonObject(), token);
            JsonElement answer;
            try {
                answer = routes.get(segments.get(at)).apply(request);
                status = 200;
            } catch (Accounts.Refusal refusal) {
                answer = error(refusal.code, refusal.getMessage());
                status = refusal.status;
            }
            body = absolute(answer);
        }
        send(exchange, status, "application/json", gson.toJson(body));
    }

    /** Answers the status with the body as the type ("text/html"), in UTF-8. */
    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    /** A copy in which every string that starts with one "/" is prefixed with the base URL. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("/") && !s.startsWith("//") ? new JsonPrimitive(baseUrl() + s) : e;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(item -> copy.add(absolute(item)));
            return copy;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(m -> copy.add(m.getKey(), absolute(m.getValue())));
            return copy;
        }
        return e;
    }

    /** Runs the server alone: prints the base URL and answers until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl());
    }
}
