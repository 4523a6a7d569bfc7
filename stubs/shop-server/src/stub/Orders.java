package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonNull;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The store's orders behind {@link ShopServer} (data orders.json, and the orders the app creates):
 * each belongs to a customer by customer_id (0: a guest) and carries its details (lines, totals,
 * addresses, payment page). The payment page (/checkout/order-pay/{id}/) is the store's web page:
 * its form's Pay (a POST) marks the order processing and paid.
 */
final class Orders {
    private final JsonArray orders;

    Orders(Path dir) throws IOException {
        orders = StoreData.read(dir, "orders").getAsJsonArray();
    }

    /** get_orders ?page=1&per_page=10: the customer's orders, newest first, one page of them. */
    synchronized JsonArray of(int customerId, Map<String, String> query) {
        int page = Math.max(1, number(query.get("page"), 1));
        int perPage = Math.max(1, number(query.get("per_page"), 10));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement o : orders) {
            if (o.getAsJsonObject().get("customer_id").getAsInt() == customerId) mine.add(o.getAsJsonObject());
        }
        mine.sort(Comparator.comparing((JsonObject o) -> o.get("date_created").getAsString()).reversed());
        JsonArray answer = new JsonArray();
        mine.stream().skip((long) (page - 1) * perPage).limit(perPage).forEach(o -> answer.add(o.deepCopy()));
        return answer;
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Stores a new order: the next id, created now, unpaid, with its payment page; answers it. */
    synchronized JsonObject create(JsonObject order) {
        int id = 5000;
        for (JsonElement o : orders) id = Math.max(id, o.getAsJsonObject().get("id").getAsInt());
        id++;
        order.addProperty("id", id);
        order.addProperty("date_created", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        order.add("date_paid", JsonNull.INSTANCE);
        order.addProperty("order_checkout_payment_url", "/checkout/order-pay/" + id + "/?pay_for_order=true&key=wc_order_" + id);
        order.addProperty("payment_url", "/checkout/order-pay/" + id + "/");
        orders.add(order);
        return order.deepCopy();
    }

    /** get_order_details {order_id}: the order; 404 for an unknown id. */
    synchronized JsonObject details(String id) {
        return find(id).deepCopy();
    }

    private JsonObject find(String id) {
        for (JsonElement o : orders) {
            if (o.getAsJsonObject().get("id").getAsString().equals(id.trim())) return o.getAsJsonObject();
        }
        throw new Accounts.Refusal(404, "woocommerce_rest_shop_order_invalid_id", "Invalid ID.");
    }

    /** GET /checkout/order-pay/{id}/: the page with the order's total and a Pay form; POST pays it. */
    void payPage(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String html;
        int status = 200;
        synchronized (this) {
            JsonObject order;
            try {
                order = find(parts[parts.length - 1]);
            } catch (Accounts.Refusal refusal) {
                order = null;
            }
            if (order == null) {
                status = 404;
                html = "<h1>Order not found</h1>";
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                html = "<h1>Pay for order #" + order.get("id").getAsString() + "</h1><p>Total: $" + order.get("total").getAsString()
                        + "</p><form method=\"post\"><button type=\"submit\">Pay</button></form>";
            } else if (!order.get("date_paid").isJsonNull()) {
                status = 409;
                html = "<h1>This order is already paid</h1>";
            } else {
                order.addProperty("status", "processing");
                order.addProperty("date_paid", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
                html = "<h1>Payment received</h1><p>Thank you, order #" + order.get("id").getAsString() + " is paid.</p>";
            }
        }
        ShopServer.send(exchange, status, "text/html", "<html><body>" + html + "</body></html>");
    }
}
