package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The made-up store behind {@link ShopServer}: the JSON files of the data directory, loaded once,
 * and the server's answers built from them. Paths in the data ("/media/x.png") stay paths here;
 * the server makes them absolute.
 */
final class StoreData {
    private final JsonObject defaultData;
    private final JsonArray settings;
    private final JsonObject dashboardLayout;
    /** products, categories, posts, post_categories and pages, by file name. */
    private final Map<String, JsonArray> collections = new HashMap<>();
    private String updatedAt;

    StoreData(Path dir) throws IOException {
        defaultData = read(dir, "default").getAsJsonObject();
        settings = read(dir, "settings").getAsJsonArray();
        dashboardLayout = read(dir, "dashboard").getAsJsonObject();
        for (String name : List.of("products", "categories", "posts", "post_categories", "pages",
                "variations", "reviews", "pr_settings")) {
            collections.put(name, read(dir, name).getAsJsonArray());
        }
        long newest = 0;
        try (var files = Files.list(dir)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                newest = Math.max(newest, Files.getLastModifiedTime(file).toMillis());
            }
        }
        updatedAt = Instant.ofEpochMilli(newest).toString();
        completeProducts();
        for (JsonElement e : list("posts")) {
            link(e.getAsJsonObject(), "/");
            nameCategories(e.getAsJsonObject(), "post_categories");
        }
        countItems("categories", "products");
        countItems("post_categories", "posts");
        for (JsonElement e : list("pages")) link(e.getAsJsonObject(), "/");
    }

    static JsonElement read(Path dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name + ".json"), StandardCharsets.UTF_8));
    }

    JsonArray list(String name) {
        return collections.get(name);
    }

    /** A product or variation by id; null when there is none. */
    JsonObject product(String id) {
        for (String name : List.of("products", "variations")) {
            for (JsonElement e : list(name)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** GET /api/init: changes whenever a data file changes. */
    JsonObject initData() {
        JsonObject init = new JsonObject();
        init.addProperty("init_updated_at", updatedAt);
        return init;
    }

    /** GET /api/default: the app builder's configuration of this store. */
    /** The configuration to change; the init stamp moves on, as the builder's does on a save. */
    JsonObject config() {
        updatedAt = Instant.now().toString();
        return defaultData;
    }

    JsonObject defaultData() {
        return defaultData.deepCopy();
    }

    /** get_all_settings: the WooCommerce settings. */
    JsonArray settings() {
        return settings.deepCopy();
    }

    /**
     * get_async_dashboard: one item a section of the layout, in layout order. A section takes its
     * items from a store list ("items": from, where, sort, limit) or as written ("value", for
     * banners and web views); its style is the layout's common style with its own on top.
     */
    JsonArray dashboard() {
        JsonArray sections = new JsonArray();
        int position = 0;
        for (JsonElement e : dashboardLayout.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonObject style = dashboardLayout.getAsJsonObject("style").deepCopy();
            if (section.has("style")) {
                section.getAsJsonObject("style").entrySet().forEach(s -> style.add(s.getKey(), s.getValue()));
            }
            style.add("view_type", section.get("view_type"));
            JsonObject item = new JsonObject();
            item.addProperty("enable", section.has("enable") ? section.get("enable").getAsInt() : 1);
            item.addProperty("position", String.valueOf(++position));
            item.add("label", section.get("label"));
            item.add("item_type", section.get("item_type"));
            if (section.has("items")) {
                item.add("value", query(section.getAsJsonObject("items")));
            } else {
                item.add("value", section.has("value") ? section.get("value").deepCopy() : new JsonArray());
            }
            item.add("style", style);
            sections.add(item);
        }
        return sections;
    }

    /** The items of a list whose fields equal "where", ordered by "sort" ("-" first: descending). */
    JsonArray query(JsonObject spec) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list(spec.get("from").getAsString())) {
            JsonObject item = e.getAsJsonObject();
            boolean matches = true;
            if (spec.has("where")) {
                for (Map.Entry<String, JsonElement> w : spec.getAsJsonObject("where").entrySet()) {
                    matches &= w.getValue().equals(item.get(w.getKey()));
                }
            }
            if (matches) items.add(item);
        }
        if (spec.has("sort")) {
            String sort = spec.get("sort").getAsString();
            String field = sort.startsWith("-") ? sort.substring(1) : sort;
            Comparator<JsonObject> order = Comparator.comparing(i -> i.get(field), StoreData::compare);
            items.sort(sort.startsWith("-") ? order.reversed() : order);
        }
        int limit = spec.has("limit") ? spec.get("limit").getAsInt() : items.size();
        JsonArray result = new JsonArray();
        items.stream().limit(limit).forEach(i -> result.add(i.deepCopy()));
        return result;
    }

    private static int compare(JsonElement a, JsonElement b) {
        JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
        if (x.isNumber() && y.isNumber()) return Double.compare(x.getAsDouble(), y.getAsDouble());
        return x.getAsString().compareTo(y.getAsString());
    }

    /**
     * Fills what WooCommerce derives: price, on_sale, purchasable, the discount, the permalink,
     * the categories' names and the images' sizes.
     */
    private void completeProducts() {
        for (JsonElement e : list("products")) {
            JsonObject p = e.getAsJsonObject();
            String regular = p.get("regular_price").getAsString();
            String sale = p.get("sale_price").getAsString();
            boolean onSale = !sale.isEmpty();
            String price = onSale ? sale : regular;
            p.addProperty("price", price);
            p.addProperty("on_sale", onSale);
            p.addProperty("purchasable", "publish".equals(p.get("status").getAsString())
                    && !"external".equals(p.get("type").getAsString()) && !price.isEmpty());
            p.addProperty("ams_product_discount_percentage", onSale
                    ? BigDecimal.ONE.subtract(new BigDecimal(sale).divide(new BigDecimal(regular), 4, RoundingMode.HALF_UP))
                            .movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue()
                    : 0);
            link(p, "/product/");
            p.addProperty("permalink", p.get("link").getAsString());
            p.remove("link");
            nameCategories(p, "categories");
            for (JsonElement image : p.getAsJsonArray("images")) {
                JsonObject i = image.getAsJsonObject();
                if (!i.has("medium")) i.add("medium", i.get("src"));
                if (!i.has("thumbnail")) i.add("thumbnail", i.get("src"));
            }
        }
    }

    /** Replaces the item's category ids by {id, name, slug} of the terms list. */
    private void nameCategories(JsonObject item, String terms) {
        JsonArray named = new JsonArray();
        for (JsonElement id : item.getAsJsonArray("categories")) {
            for (JsonElement t : list(terms)) {
                JsonObject term = t.getAsJsonObject();
                if (term.get("id").getAsInt() != id.getAsInt()) continue;
                JsonObject ref = new JsonObject();
                for (String key : List.of("id", "name", "slug")) ref.add(key, term.get(key));
                named.add(ref);
            }
        }
        item.add("categories", named);
    }

    /** Sets each term's count: the items of the other list that name it in "categories". */
    private void countItems(String terms, String items) {
        for (JsonElement t : list(terms)) {
            JsonObject term = t.getAsJsonObject();
            int count = 0;
            for (JsonElement i : list(items)) {
                for (JsonElement c : i.getAsJsonObject().getAsJsonArray("categories")) {
                    if (c.getAsJsonObject().get("id").equals(term.get("id"))) count++;
                }
            }
            term.addProperty("count", count);
        }
    }

    private static void link(JsonObject item, String prefix) {
        item.addProperty("link", prefix + item.get("slug").getAsString() + "/");
    }
}
