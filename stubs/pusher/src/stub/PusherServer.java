package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * A stand-in for Pusher's WebSocket service, which can't be had here. It speaks the part of the
 * Pusher protocol (version 7) the app's client uses: a client connects to /app/KEY and gets
 * pusher:connection_established with a socket id, subscribes to public channels
 * (pusher:subscribe → pusher_internal:subscription_succeeded), pings (pusher:pong), and receives
 * the events {@link #trigger} sends to a channel. Java-WebSocket (which pusher-java-client brings)
 * serves it on 127.0.0.1 at a free port.
 */
public final class PusherServer extends WebSocketServer {
    private final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();
    private final AtomicLong sockets = new AtomicLong();
    private final CountDownLatch started = new CountDownLatch(1);

    private PusherServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts answering; returns once the port is bound. */
    public static PusherServer begin() throws IOException {
        PusherServer server = new PusherServer();
        server.start();
        try {
            if (server.started.await(10, TimeUnit.SECONDS) && server.getPort() != 0) return server;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throw new IOException("The Pusher stand-in did not start");
    }

    /** "127.0.0.1:PORT": the value of the app's pusher.server setting. */
    public String hostPort() {
        return "127.0.0.1:" + getPort();
    }

    /** Whether a client is subscribed to the channel now. */
    public boolean subscribed(String channel) {
        return !channels.getOrDefault(channel, Set.of()).isEmpty();
    }

    /** Sends the event, with data as its JSON text, to every client subscribed to the channel. */
    public void trigger(String channel, String event, JsonObject data) {
        JsonObject message = message(event, data.toString());
        message.addProperty("channel", channel);
        for (WebSocket socket : channels.getOrDefault(channel, Set.of())) socket.send(message.toString());
    }

    public void end() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/app/")) {
            socket.close(4001, "Application does not exist");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("socket_id", sockets.incrementAndGet() + "." + System.identityHashCode(socket));
        data.addProperty("activity_timeout", 120);
        socket.send(message("pusher:connection_established", data.toString()).toString());
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String event = message.has("event") ? message.get("event").getAsString() : "";
        switch (event) {
            case "pusher:ping" -> socket.send(message("pusher:pong", "{}").toString());
            case "pusher:subscribe" -> {
                String channel = channelOf(message);
                channels.computeIfAbsent(channel, c -> ConcurrentHashMap.newKeySet()).add(socket);
                JsonObject answer = message("pusher_internal:subscription_succeeded", "{}");
                answer.addProperty("channel", channel);
                socket.send(answer.toString());
            }
            case "pusher:unsubscribe" -> channels.getOrDefault(channelOf(message), Set.of()).remove(socket);
            default -> {
            }
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        channels.values().forEach(set -> set.remove(socket));
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        if (socket == null) started.countDown();
    }

    /** The channel of a subscribe/unsubscribe; its data may come as an object or as JSON text. */
    private static String channelOf(JsonObject message) {
        JsonElement data = message.get("data");
        if (data.isJsonPrimitive()) data = JsonParser.parseString(data.getAsString());
        return data.getAsJsonObject().get("channel").getAsString();
    }

    private static JsonObject message(String event, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        message.addProperty("data", data);
        return message;
    }
}
