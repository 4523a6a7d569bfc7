package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * The cart and checkout endpoints of the stand-in store server (see {@link ShopServer}):
 * get_coupon/{code} answers the store's coupon of that code (codes match without regard to case,
 * as WooCommerce stores them in lower case) as a one-element list, or 404 when there is none; the
 * app checks the coupon's rules itself. Data file: coupons.
 */
final class CheckoutRoutes {
    private final JsonArray coupons;

    private CheckoutRoutes(Path dir) {
        try {
            coupons = JsonParser.parseString(Files.readString(dir.resolve("coupons.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void register(Map<String, Function<ShopServer.Request, JsonElement>> routes, Path dir) {
        CheckoutRoutes c = new CheckoutRoutes(dir);
        routes.put("get_coupon", c::coupon);
    }

    private JsonElement coupon(ShopServer.Request r) {
        String code = r.args().isEmpty() ? "" : r.args().get(0).trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : coupons) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                JsonArray answer = new JsonArray();
                answer.add(e.deepCopy());
                return answer;
            }
        }
        throw new Accounts.Refusal(404, "woocommerce_rest_coupon_invalid", "Coupon \"" + code + "\" does not exist!");
    }
}
