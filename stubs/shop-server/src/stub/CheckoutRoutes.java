package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * The cart and checkout endpoints of the stand-in store server (see {@link ShopServer}):
 * get_coupon/{code} answers the store's coupon of that code (codes match without regard to case,
 * as WooCommerce stores them in lower case) as a one-element list, or 404 when there is none; the
 * app checks the coupon's rules itself. get_applicable_shipping_method finds the shipping zone of
 * the address and answers its methods that apply to the cart; get_payment_methods the enabled
 * gateways; get_checkout_fields the field editor's extra fields; post_create_order (signed in) and
 * post_create_guest_order price the lines from the catalogue and store the order in {@link Orders};
 * get_order_details {order_id} answers an order. Data files: coupons, shipping_zones,
 * payment_gateways, checkout_fields.
 */
final class CheckoutRoutes {
    private final JsonArray coupons;
    private final JsonArray zones;
    private final JsonArray gateways;
    private final JsonObject fields;
    private final StoreData store;
    private final Accounts accounts;
    private final Orders orders;

    private CheckoutRoutes(Path dir, StoreData store, Accounts accounts, Orders orders) {
        try {
            coupons = StoreData.read(dir, "coupons").getAsJsonArray();
            zones = StoreData.read(dir, "shipping_zones").getAsJsonArray();
            gateways = StoreData.read(dir, "payment_gateways").getAsJsonArray();
            fields = StoreData.read(dir, "checkout_fields").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.store = store;
        this.accounts = accounts;
        this.orders = orders;
    }

    static void register(Map<String, Function<ShopServer.Request, JsonElement>> routes, Path dir,
                         StoreData store, Accounts accounts, Orders orders) {
        CheckoutRoutes c = new CheckoutRoutes(dir, store, accounts, orders);
        routes.put("get_coupon", c::coupon);
        routes.put("get_applicable_shipping_method", c::shippingMethods);
        routes.put("get_payment_methods", r -> c.paymentMethods());
        routes.put("get_checkout_fields", r -> c.fields.deepCopy());
        routes.put("post_create_order", r -> c.createOrder(r.body(), accounts.userId(r.token())));
        routes.put("post_create_guest_order", r -> c.createOrder(r.body(), 0));
        routes.put("get_order_details", r -> orders.details(Accounts.text(r.body(), "order_id")));
    }

    private JsonElement coupon(ShopServer.Request r) {
        String code = r.args().isEmpty() ? "" : r.args().get(0).trim().toLowerCase(Locale.ROOT);
        JsonObject found = couponOf(code);
        if (found == null) {
            throw new Accounts.Refusal(404, "woocommerce_rest_coupon_invalid", "Coupon \"" + code + "\" does not exist!");
        }
        JsonArray answer = new JsonArray();
        answer.add(found.deepCopy());
        return answer;
    }

    private JsonObject couponOf(String code) {
        for (JsonElement e : coupons) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * POST {coupons: [{code, amount}], shipping: {country, state, …}, product_lines: [{product_id,
     * quantity}]}: the methods of the first zone that lists the country ([] when none does). Free
     * shipping applies from its minimum amount or with a free-shipping coupon; a method limited to
     * states applies only there.
     */
    private JsonElement shippingMethods(ShopServer.Request r) {
        JsonObject address = r.body().has("shipping") ? r.body().getAsJsonObject("shipping") : new JsonObject();
        String country = Accounts.text(address, "country");
        String state = Accounts.text(address, "state");
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonElement line : array(r.body(), "product_lines")) {
            JsonObject item = line.getAsJsonObject();
            JsonObject product = product(Accounts.text(item, "product_id"));
            subtotal = subtotal.add(new BigDecimal(product.get("price").getAsString()).multiply(BigDecimal.valueOf(item.get("quantity").getAsInt())));
        }
        boolean freeCoupon = false;
        for (JsonElement c : array(r.body(), "coupons")) {
            JsonObject coupon = couponOf(Accounts.text(c.getAsJsonObject(), "code"));
            freeCoupon |= coupon != null && coupon.get("free_shipping").getAsBoolean();
        }
        JsonArray answer = new JsonArray();
        for (JsonElement z : zones) {
            JsonObject zone = z.getAsJsonObject();
            if (!contains(zone.getAsJsonArray("countries"), country)) continue;
            for (JsonElement m : zone.getAsJsonArray("methods")) {
                JsonObject method = m.getAsJsonObject();
                if (method.has("states") && !contains(method.getAsJsonArray("states"), state)) continue;
                if (method.has("min_amount") && !freeCoupon
                        && subtotal.compareTo(new BigDecimal(method.get("min_amount").getAsString())) < 0) continue;
                JsonObject answered = new JsonObject();
                answered.addProperty("id", method.get("instance_id").getAsString());
                answered.addProperty("method_id", method.get("method_id").getAsString());
                answered.addProperty("title", method.get("title").getAsString());
                answered.addProperty("cost", method.has("cost") ? method.get("cost").getAsString() : "0.00");
                answered.addProperty("tax", method.has("tax") ? method.get("tax").getAsString() : "0.00");
                answer.add(answered);
            }
            break;
        }
        return answer;
    }

    private JsonElement paymentMethods() {
        JsonArray answer = new JsonArray();
        for (JsonElement g : gateways) {
            if (g.getAsJsonObject().get("enabled").getAsBoolean()) answer.add(g.deepCopy());
        }
        return answer;
    }

    /**
     * POST {payment_method, payment_method_title, billing, shipping, shipping_lines: [{total,
     * method_title, method_id, instance_id}], line_items: [{product_id, quantity}], coupon_lines:
     * [{code, amount}], status?}: the order priced from the catalogue (coupons by their own rules:
     * percent, fixed_cart, fixed_product, free shipping), stored for the customer (0: a guest).
     * Without a given status it is processing for cash on delivery, on-hold for bank transfer and
     * checks, else pending until its payment page is paid.
     */
    private JsonElement createOrder(JsonObject body, int customer) {
        JsonArray lines = new JsonArray();
        BigDecimal subtotal = BigDecimal.ZERO;
        int quantity = 0;
        for (JsonElement l : array(body, "line_items")) {
            JsonObject item = l.getAsJsonObject();
            JsonObject product = product(Accounts.text(item, "product_id"));
            int count = item.get("quantity").getAsInt();
            BigDecimal total = new BigDecimal(product.get("price").getAsString()).multiply(BigDecimal.valueOf(count));
            JsonObject line = new JsonObject();
            line.addProperty("product_id", product.get("id").getAsInt());
            line.addProperty("name", product.get("name").getAsString());
            line.addProperty("quantity", count);
            line.addProperty("total", money(total));
            lines.add(line);
            subtotal = subtotal.add(total);
            quantity += count;
        }
        if (lines.isEmpty()) {
            throw new Accounts.Refusal(400, "woocommerce_rest_cart_empty", "The order has no products.");
        }
        BigDecimal shipping = BigDecimal.ZERO;
        for (JsonElement s : array(body, "shipping_lines")) shipping = shipping.add(new BigDecimal(Accounts.text(s.getAsJsonObject(), "total")));
        BigDecimal discount = BigDecimal.ZERO;
        for (JsonElement c : array(body, "coupon_lines")) {
            JsonObject coupon = couponOf(Accounts.text(c.getAsJsonObject(), "code"));
            if (coupon == null) continue;
            BigDecimal amount = new BigDecimal(coupon.get("amount").getAsString());
            switch (coupon.get("discount_type").getAsString()) {
                case "percent" -> discount = discount.add(subtotal.multiply(amount).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
                case "fixed_product" -> discount = discount.add(amount.multiply(BigDecimal.valueOf(quantity)));
                default -> discount = discount.add(amount);
            }
            if (coupon.get("free_shipping").getAsBoolean()) shipping = BigDecimal.ZERO;
        }
        discount = discount.min(subtotal);
        String method = Accounts.text(body, "payment_method");
        String status = Accounts.text(body, "status");
        if (status.isEmpty()) {
            status = switch (method) {
                case "cod" -> "processing";
                case "bacs", "cheque" -> "on-hold";
                default -> "pending";
            };
        }
        JsonObject order = new JsonObject();
        order.addProperty("customer_id", customer);
        order.addProperty("status", status);
        order.addProperty("payment_method", method);
        order.addProperty("payment_method_title", Accounts.text(body, "payment_method_title"));
        order.addProperty("currency_symbol", "$");
        order.addProperty("total", money(subtotal.subtract(discount).add(shipping)));
        order.addProperty("shipping_total", money(shipping));
        order.addProperty("total_tax", "0.00");
        order.addProperty("discount_total", money(discount));
        order.add("line_items", lines);
        order.add("billing", body.has("billing") ? body.get("billing").deepCopy() : new JsonObject());
        order.add("shipping", body.has("shipping") ? body.get("shipping").deepCopy() : new JsonObject());
        order.add("shipping_lines", array(body, "shipping_lines").deepCopy());
        order.add("coupon_lines", array(body, "coupon_lines").deepCopy());
        order.addProperty("customer_note", Accounts.text(body, "customer_note"));
        return orders.create(order);
    }

    /** A product or variation of the catalogue by id; 400 when there is none. */
    private JsonObject product(String id) {
        JsonObject product = store.product(id);
        if (product == null) throw new Accounts.Refusal(400, "woocommerce_rest_invalid_product_id", "No product " + id + ".");
        return product;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement v : values) if (v.getAsString().equalsIgnoreCase(value)) return true;
        return false;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
