package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.function.Function;

/**
 * The Points &amp; Rewards endpoint of the stand-in store server (see {@link ShopServer}):
 * get_pr_effective_discount {user_id, points, line_items: [{product_id, quantity}]} answers
 * [{effective_discount_value}], the points' worth at the store's redeem ratio ("points:value" in
 * pr_settings), capped by the cart's subtotal and the store's maximum discount. Points the
 * customer does not have, or a worth under the store's minimum discount, are refused.
 */
final class Rewards {
    private final StoreData store;
    private final Accounts accounts;

    private Rewards(StoreData store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    static void register(Map<String, Function<ShopServer.Request, JsonElement>> routes, StoreData store, Accounts accounts) {
        Rewards rewards = new Rewards(store, accounts);
        routes.put("get_pr_effective_discount", r -> rewards.effectiveDiscount(r.body()));
    }

    private JsonElement effectiveDiscount(JsonObject body) {
        JsonObject settings = store.list("pr_settings").get(0).getAsJsonObject();
        int points = number(body, "points");
        if (points <= 0) {
            throw new Accounts.Refusal(400, "invalid_points", "Enter the points to redeem.");
        }
        if (points > accounts.pointsBalance(number(body, "user_id"))) {
            throw new Accounts.Refusal(400, "insufficient_points", "You do not have that many points.");
        }
        String[] ratio = settings.get("wc_points_rewards_redeem_points_ratio").getAsString().split(":");
        BigDecimal worth = BigDecimal.valueOf(points).multiply(new BigDecimal(ratio[1]))
                .divide(new BigDecimal(ratio[0]), 2, RoundingMode.HALF_UP);
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonElement line : body.getAsJsonArray("line_items")) {
            JsonObject item = line.getAsJsonObject();
            int id = number(item, "product_id");
            JsonObject product = store.product(String.valueOf(id));
            if (product == null) throw new Accounts.Refusal(404, "invalid_product", "No product " + id + ".");
            subtotal = subtotal.add(new BigDecimal(product.get("price").getAsString()).multiply(BigDecimal.valueOf(number(item, "quantity"))));
        }
        worth = worth.min(subtotal);
        String max = settings.get("wc_points_rewards_cart_max_discount").getAsString();
        if (!max.isEmpty()) worth = worth.min(new BigDecimal(max));
        String min = settings.get("wc_points_rewards_cart_min_discount").getAsString();
        if (!min.isEmpty() && worth.compareTo(new BigDecimal(min)) < 0) {
            throw new Accounts.Refusal(400, "below_minimum", "The discount is under the store's minimum of " + min + ".");
        }
        JsonObject discount = new JsonObject();
        discount.addProperty("effective_discount_value", worth.doubleValue());
        JsonArray answer = new JsonArray();
        answer.add(discount);
        return answer;
    }

    private static int number(JsonObject o, String key) {
        try {
            return o.has(key) ? Integer.parseInt(o.get(key).getAsString().trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
