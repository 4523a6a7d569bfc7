package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The store's orders behind {@link ShopServer} (data orders.json): each belongs to a customer by
 * customer_id and carries its details (lines, totals, addresses, payment page).
 */
final class Orders {
    private final JsonArray orders;

    Orders(Path dir) throws IOException {
        orders = JsonParser.parseString(Files.readString(dir.resolve("orders.json"), StandardCharsets.UTF_8))
                .getAsJsonArray();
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
}
