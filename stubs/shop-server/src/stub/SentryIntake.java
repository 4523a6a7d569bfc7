package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * A stand-in for Sentry's ingestion server, which can't be had here. It takes what the Sentry SDK
 * sends to the envelope endpoint of the DSN {@link #dsn()} ("POST /sentry/api/1/envelope/", gzip
 * or plain) and keeps each envelope item's payload with its "type" added, so that a test can read
 * the events the app captured.
 */
public final class SentryIntake {
    private final HttpServer http;
    private final List<JsonObject> items = new CopyOnWriteArrayList<>();

    SentryIntake(HttpServer http) {
        this.http = http;
        http.createContext("/sentry/api/", this::envelope);
    }

    /** The DSN that points the SDK at this intake (project 1, public key "local"). */
    public String dsn() {
        return "http://local@127.0.0.1:" + http.getAddress().getPort() + "/sentry/1";
    }

    /** The payloads of the items of the given type ("event", "session", …) received so far, in order. */
    public List<JsonObject> items(String type) {
        return items.stream().filter(i -> type.equals(i.get("type").getAsString())).toList();
    }

    /**
     * An envelope is a header line, then items: each a header line ({"type", "length"?}) and its
     * payload, "length" bytes long or else up to the next newline.
     */
    private void envelope(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/envelope/")) {
            ShopServer.send(exchange, 404, "application/json", "{\"detail\":\"not found\"}");
            return;
        }
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        byte[] body = in.readAllBytes();
        int at = line(body, 0);
        while (at < body.length) {
            int end = line(body, at);
            String header = new String(body, at, end - at, StandardCharsets.UTF_8).trim();
            at = end;
            if (header.isEmpty()) continue;
            JsonObject item = JsonParser.parseString(header).getAsJsonObject();
            int stop = item.has("length") ? at + item.get("length").getAsInt() : line(body, at);
            String payload = new String(Arrays.copyOfRange(body, at, Math.min(stop, body.length)), StandardCharsets.UTF_8).trim();
            at = Math.min(stop, body.length);
            if (at < body.length && body[at] == '\n') at++;
            JsonObject kept = payload.startsWith("{") ? JsonParser.parseString(payload).getAsJsonObject() : new JsonObject();
            kept.add("type", item.get("type"));
            items.add(kept);
        }
        ShopServer.send(exchange, 200, "application/json", "{}");
    }

    /** The index after the newline that ends the line starting at from (or the end). */
    private static int line(byte[] body, int from) {
        int i = from;
        while (i < body.length && body[i] != '\n') i++;
        return Math.min(i + 1, body.length);
    }
}
