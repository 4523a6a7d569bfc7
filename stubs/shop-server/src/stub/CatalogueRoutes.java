package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * The catalogue endpoints of the stand-in store server (see {@link ShopServer}): product lists with
 * search, category, include, featured, attribute filters, order and pages; product details; the
 * variations of a variable product; the category tree; attributes and their terms (the filters);
 * reviews, their star counts and posting a review (kept in memory and listed from then on); and
 * the Points & Rewards settings. Worked out over the data files products, variations, categories,
 * reviews and pr_settings.
 */
final class CatalogueRoutes {
    private final StoreData store;

    private CatalogueRoutes(StoreData store) {
        this.store = store;
        completeVariations();
    }

    static void register(Map<String, Function<ShopServer.Request, JsonElement>> routes, StoreData store) {
        CatalogueRoutes c = new CatalogueRoutes(store);
        routes.put("get_products", c::products);
        routes.put("get_search_products", c::products);
        routes.put("get_product_details", c::details);
        routes.put("get_all_categories", r -> c.categories());
        routes.put("get_product_attributes_and_terms", r -> c.attributesIn(ids(r.query().get("category"))));
        routes.put("get_product_reviews", c::reviews);
        routes.put("get_product_reviews_star_ratings", c::starRatings);
        routes.put("post_product_reviews", c::postReview);
        routes.put("get_pr_settings", r -> store.list("pr_settings").get(0).deepCopy());
    }

    /** Variations take price, on_sale and purchasable as products do. */
    private void completeVariations() {
        for (JsonElement e : store.list("variations")) {
            JsonObject v = e.getAsJsonObject();
            String regular = v.get("regular_price").getAsString();
            String sale = v.get("sale_price").getAsString();
            v.addProperty("price", sale.isEmpty() ? regular : sale);
            v.addProperty("on_sale", !sale.isEmpty());
            v.addProperty("purchasable", true);
            v.addProperty("status", "publish");
        }
    }

    static List<Integer> ids(String csv) {
        List<Integer> ids = new ArrayList<>();
        if (csv == null) return ids;
        for (String s : csv.split(",")) {
            if (!s.isBlank()) ids.add(Integer.parseInt(s.trim()));
        }
        return ids;
    }

    /**
     * get_products and get_search_products: include, search, category (ids), featured,
     * filter[pa_x]=term ids, orderby (date, price, popularity, rating, title) and order, per_page
     * and page. get_products/{id}/variations: that product's variations.
     */
    private JsonElement products(ShopServer.Request r) {
        if (r.args().size() == 2 && r.args().get(1).equals("variations")) {
            int parent = Integer.parseInt(r.args().get(0));
            JsonArray out = new JsonArray();
            for (JsonElement v : store.list("variations")) {
                if (v.getAsJsonObject().get("parent_id").getAsInt() == parent) out.add(v.deepCopy());
            }
            return out;
        }
        Map<String, String> q = r.query();
        List<Integer> include = ids(q.get("include"));
        List<Integer> categories = ids(q.get("category"));
        String search = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!include.isEmpty() && !include.contains(p.get("id").getAsInt())) continue;
            if (!search.isEmpty() && !p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) continue;
            if ("true".equals(q.get("featured")) && !p.get("featured").getAsBoolean()) continue;
            if (!categories.isEmpty() && !inCategories(p, categories)) continue;
            if (!matchesFilters(p, q)) continue;
            found.add(p);
        }
        String orderBy = q.getOrDefault("orderby", "");
        String field = switch (orderBy) {
            case "date" -> "date_created";
            case "price" -> "price";
            case "popularity" -> "total_sales";
            case "rating" -> "average_rating";
            case "title" -> "name";
            default -> "";
        };
        if (!field.isEmpty()) {
            Comparator<JsonObject> order = Comparator.comparing(p -> p.get(field).getAsString(),
                    field.equals("date_created") || field.equals("name") ? Comparator.naturalOrder()
                            : Comparator.comparingDouble(Double::parseDouble));
            if (!"asc".equalsIgnoreCase(q.get("order")) && !(field.equals("name") && q.get("order") == null)) {
                order = order.reversed();
            }
            found.sort(order);
        }
        int perPage = q.containsKey("per_page") ? Integer.parseInt(q.get("per_page")) : 10;
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        JsonArray out = new JsonArray();
        found.stream().skip((long) (page - 1) * perPage).limit(perPage).forEach(p -> out.add(p.deepCopy()));
        return out;
    }

    /** A category or any of its subcategories. */
    private boolean inCategories(JsonObject p, List<Integer> wanted) {
        for (JsonElement c : p.getAsJsonArray("categories")) {
            int id = c.getAsJsonObject().get("id").getAsInt();
            while (id != 0) {
                if (wanted.contains(id)) return true;
                id = parentOf(id);
            }
        }
        return false;
    }

    private int parentOf(int category) {
        for (JsonElement t : store.list("categories")) {
            if (t.getAsJsonObject().get("id").getAsInt() == category) return t.getAsJsonObject().get("parent").getAsInt();
        }
        return 0;
    }

    /** Each filter[pa_x]=ids keeps the products whose attribute x has one of those terms. */
    private boolean matchesFilters(JsonObject p, Map<String, String> q) {
        JsonArray attributes = attributes();
        for (Map.Entry<String, String> f : q.entrySet()) {
            if (!f.getKey().startsWith("filter[")) continue;
            String id = f.getKey().substring(7, f.getKey().length() - 1);
            List<Integer> terms = ids(f.getValue());
            boolean any = false;
            for (JsonElement a : attributes) {
                JsonObject attribute = a.getAsJsonObject();
                if (!attribute.get("id").getAsString().equals(id)) continue;
                for (JsonElement t : attribute.getAsJsonArray("values")) {
                    JsonObject term = t.getAsJsonObject();
                    if (terms.contains(term.get("term_id").getAsInt())
                            && hasOption(p, attribute.get("label").getAsString(), term.get("label").getAsString())) {
                        any = true;
                    }
                }
            }
            if (!any) return false;
        }
        return true;
    }

    private static boolean hasOption(JsonObject p, String name, String option) {
        for (JsonElement a : p.getAsJsonArray("attributes")) {
            JsonObject attribute = a.getAsJsonObject();
            if (attribute.get("name").getAsString().equals(name)
                    && attribute.getAsJsonArray("options").contains(new com.google.gson.JsonPrimitive(option))) {
                return true;
            }
        }
        return false;
    }

    /** get_product_details/{id}: the product, or the variation, with that id. */
    private JsonElement details(ShopServer.Request r) {
        JsonObject product = store.product(String.valueOf(Integer.parseInt(r.args().get(0))));
        if (product != null) return product.deepCopy();
        JsonObject error = new JsonObject();
        error.addProperty("code", "woocommerce_rest_product_invalid_id");
        error.addProperty("message", "Invalid ID.");
        return error;
    }

    /** get_all_categories: the top-level categories, each with its tree of subcategories. */
    private JsonArray categories() {
        return children(0);
    }

    private JsonArray children(int parent) {
        JsonArray out = new JsonArray();
        for (JsonElement t : store.list("categories")) {
            JsonObject term = t.getAsJsonObject();
            if (term.get("parent").getAsInt() != parent) continue;
            JsonObject node = new JsonObject();
            node.add("term_id", term.get("id"));
            node.add("name", term.get("name"));
            node.add("parent", term.get("parent"));
            node.add("count", term.get("count"));
            node.add("image", term.get("image"));
            node.add("children", children(term.get("id").getAsInt()));
            out.add(node);
        }
        return out;
    }

    /**
     * get_product_attributes_and_terms: one filter an attribute name of the products, id "pa_"
     * and its lower-case name, with its options as terms numbered in order of appearance.
     */
    private JsonArray attributes() {
        JsonArray out = new JsonArray();
        int termId = 1;
        for (JsonElement e : store.list("products")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("attributes")) {
                JsonObject attribute = a.getAsJsonObject();
                String name = attribute.get("name").getAsString();
                String id = "pa_" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
                JsonObject filter = null;
                for (JsonElement f : out) {
                    if (f.getAsJsonObject().get("id").getAsString().equals(id)) filter = f.getAsJsonObject();
                }
                if (filter == null) {
                    filter = new JsonObject();
                    filter.addProperty("id", id);
                    filter.addProperty("label", name);
                    filter.add("values", new JsonArray());
                    out.add(filter);
                }
                for (JsonElement o : attribute.getAsJsonArray("options")) {
                    boolean known = false;
                    for (JsonElement v : filter.getAsJsonArray("values")) {
                        known |= v.getAsJsonObject().get("label").equals(o);
                    }
                    if (known) continue;
                    JsonObject term = new JsonObject();
                    term.addProperty("term_id", termId++);
                    term.add("label", o);
                    filter.getAsJsonArray("values").add(term);
                }
            }
        }
        return out;
    }

    /**
     * The filters of the products in the categories (or their subcategories): the terms some such
     * product has, under the same term ids as {@link #attributes()}; all filters without categories.
     */
    private JsonArray attributesIn(List<Integer> categories) {
        JsonArray all = attributes();
        if (categories.isEmpty()) return all;
        JsonArray out = new JsonArray();
        for (JsonElement a : all) {
            JsonObject filter = a.getAsJsonObject();
            JsonArray values = new JsonArray();
            for (JsonElement t : filter.getAsJsonArray("values")) {
                for (JsonElement e : store.list("products")) {
                    JsonObject p = e.getAsJsonObject();
                    if (inCategories(p, categories)
                            && hasOption(p, filter.get("label").getAsString(), t.getAsJsonObject().get("label").getAsString())) {
                        values.add(t);
                        break;
                    }
                }
            }
            if (values.isEmpty()) continue;
            filter.add("values", values);
            out.add(filter);
        }
        return out;
    }

    private List<JsonObject> reviewsOf(String productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("reviews")) {
            JsonObject review = e.getAsJsonObject();
            if (productId == null || review.get("product_id").getAsString().equals(productId)) out.add(review);
        }
        out.sort(Comparator.comparing((JsonObject v) -> v.get("date_created").getAsString()).reversed());
        return out;
    }

    /** get_product_reviews?product_id&per_page&page: newest first. */
    private JsonArray reviews(ShopServer.Request r) {
        Map<String, String> q = r.query();
        int perPage = q.containsKey("per_page") ? Integer.parseInt(q.get("per_page")) : 10;
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        JsonArray out = new JsonArray();
        reviewsOf(q.get("product_id")).stream().skip((long) (page - 1) * perPage).limit(perPage)
                .forEach(v -> out.add(v.deepCopy()));
        return out;
    }

    /** get_product_reviews_star_ratings?product_id: how many reviews give each number of stars. */
    private JsonObject starRatings(ShopServer.Request r) {
        int[] stars = new int[6];
        List<JsonObject> reviews = reviewsOf(r.query().get("product_id"));
        for (JsonObject v : reviews) stars[Math.max(0, Math.min(5, v.get("rating").getAsInt()))]++;
        JsonObject out = new JsonObject();
        out.addProperty("total_star_ratings", reviews.size());
        String[] names = {"", "one", "two", "three", "four", "five"};
        for (int i = 1; i <= 5; i++) out.addProperty(names[i] + "_star_ratings", stars[i]);
        return out;
    }

    /** post_product_reviews {review, product_id, reviewer_email, rating, reviewer}: stored, then listed. */
    private JsonObject postReview(ShopServer.Request r) {
        JsonObject body = r.body();
        JsonObject review = new JsonObject();
        int id = 1;
        for (JsonElement e : store.list("reviews")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        review.addProperty("id", id);
        review.addProperty("product_id", body.get("product_id").getAsInt());
        review.add("reviewer", body.get("reviewer"));
        review.add("reviewer_email", body.get("reviewer_email"));
        review.add("review", body.get("review"));
        review.addProperty("rating", body.has("rating") ? body.get("rating").getAsInt() : 0);
        review.addProperty("status", "approved");
        review.addProperty("date_created", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        store.list("reviews").add(review);
        return review.deepCopy();
    }
}
