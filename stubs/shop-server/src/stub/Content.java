package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * The store's content endpoints (WordPress posts, custom post types and pages, as the app
 * builder's plugin serves them), over StoreData's posts and pages and data/custom_posts.json
 * (rest base → posts). Lists take WordPress's query: page and per_page (default 10), search
 * (in title and content, any case), include[] / page_id (ids), exclude, categories (ids, comma
 * separated), sticky, and _embed (adds _embedded author and wp:term: categories, then tags).
 * Custom post types' taxonomies come from data/custom_taxonomies.json (rest base → taxonomy →
 * terms); a custom post lists its term ids under the taxonomy's name.
 */
final class Content {
    private final StoreData store;
    private final JsonObject customPosts;
    private final JsonObject taxonomies;
    private final List<String> tags = new ArrayList<>();

    Content(StoreData store, Path dir) throws IOException {
        this.store = store;
        customPosts = StoreData.read(dir, "custom_posts").getAsJsonObject();
        taxonomies = StoreData.read(dir, "custom_taxonomies").getAsJsonObject();
        TreeSet<String> names = new TreeSet<>();
        for (JsonElement p : store.list("posts")) p.getAsJsonObject().getAsJsonArray("tags").forEach(t -> names.add(t.getAsString()));
        tags.addAll(names);
    }

    /** get_blogs: the blog's posts, newest first. */
    JsonArray posts(Map<String, String> query) {
        return page(store.list("posts"), query, true);
    }

    /** get_custom_posts/{rest_base}: the posts of a custom post type ("posts": the blog's). */
    JsonArray customPosts(List<String> args, Map<String, String> query) {
        String restBase = args.isEmpty() ? "" : args.get(0);
        if (restBase.equals("posts")) return posts(query);
        if (args.size() > 1) return taxonomyTerms(restBase, args.get(1));
        JsonArray items = customPosts.has(restBase) ? customPosts.getAsJsonArray(restBase) : new JsonArray();
        return page(inTerms(restBase, items, query), query, false);
    }

    /** get_custom_posts/{rest_base}/{taxonomy}: the terms (id, name, slug, parent) of a custom post type's taxonomy. */
    private JsonArray taxonomyTerms(String restBase, String taxonomy) {
        JsonObject types = taxonomies.has(restBase) ? taxonomies.getAsJsonObject(restBase) : new JsonObject();
        return types.has(taxonomy) ? types.getAsJsonArray(taxonomy).deepCopy() : new JsonArray();
    }

    /** The items carrying, for each of the rest base's taxonomies named in query, one of the term ids given there. */
    private JsonArray inTerms(String restBase, JsonArray items, Map<String, String> query) {
        JsonObject types = taxonomies.has(restBase) ? taxonomies.getAsJsonObject(restBase) : new JsonObject();
        JsonArray kept = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            boolean keep = true;
            for (String taxonomy : types.keySet()) {
                List<Integer> wanted = CatalogueRoutes.ids(query.getOrDefault(taxonomy, ""));
                if (!wanted.isEmpty()) {
                    keep &= item.has(taxonomy) && item.getAsJsonArray(taxonomy).asList().stream().anyMatch(t -> wanted.contains(t.getAsInt()));
                }
            }
            if (keep) kept.add(item);
        }
        return kept;
    }

    /** get_all_blog_categories: the blog's categories as terms (term_id, name, slug, parent, count). */
    JsonArray blogCategories() {
        JsonArray terms = new JsonArray();
        for (JsonElement e : store.list("post_categories")) {
            JsonObject category = e.getAsJsonObject();
            JsonObject term = new JsonObject();
            term.add("term_id", category.get("id"));
            for (String key : List.of("name", "slug", "parent", "count")) term.add(key, category.get(key));
            terms.add(term);
        }
        return terms;
    }

    /** get_pages: the store's pages in menu order. */
    JsonArray pages(Map<String, String> query) {
        return page(store.list("pages"), query, false);
    }

    private JsonArray page(JsonArray all, Map<String, String> query, boolean posts) {
        List<Predicate<JsonObject>> rules = new ArrayList<>();
        String search = query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        if (!search.isEmpty()) {
            rules.add(i -> rendered(i, "title").contains(search) || rendered(i, "content").contains(search));
        }
        List<Integer> include = CatalogueRoutes.ids(query.getOrDefault("include[]", query.getOrDefault("page_id", "")));
        if (!include.isEmpty()) rules.add(i -> include.contains(i.get("id").getAsInt()));
        List<Integer> exclude = CatalogueRoutes.ids(query.getOrDefault("exclude", ""));
        rules.add(i -> !exclude.contains(i.get("id").getAsInt()));
        List<Integer> categories = CatalogueRoutes.ids(query.getOrDefault("categories", ""));
        if (!categories.isEmpty()) {
            rules.add(i -> i.has("categories") && i.getAsJsonArray("categories").asList().stream()
                    .anyMatch(c -> categories.contains(c.getAsJsonObject().get("id").getAsInt())));
        }
        String sticky = query.getOrDefault("sticky", "");
        if (sticky.equals("true") || sticky.equals("1")) rules.add(i -> i.has("sticky") && i.get("sticky").getAsBoolean());
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject item = e.getAsJsonObject();
            if (rules.stream().allMatch(r -> r.test(item))) items.add(item);
        }
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray result = new JsonArray();
        items.stream().skip((long) (page - 1) * perPage).limit(perPage).forEach(i -> {
            JsonObject copy = i.deepCopy();
            if (posts && query.containsKey("_embed")) copy.add("_embedded", embedded(i));
            result.add(copy);
        });
        return result;
    }

    private JsonObject embedded(JsonObject post) {
        JsonObject embedded = new JsonObject();
        JsonArray authors = new JsonArray();
        JsonObject author = new JsonObject();
        author.add("name", post.get("author_name"));
        authors.add(author);
        embedded.add("author", authors);
        JsonArray categories = new JsonArray();
        for (JsonElement c : post.getAsJsonArray("categories")) {
            JsonObject term = c.getAsJsonObject().deepCopy();
            term.addProperty("taxonomy", "category");
            categories.add(term);
        }
        JsonArray postTags = new JsonArray();
        for (JsonElement t : post.getAsJsonArray("tags")) {
            JsonObject term = new JsonObject();
            term.addProperty("id", 1000 + tags.indexOf(t.getAsString()));
            term.add("name", t);
            term.addProperty("taxonomy", "post_tag");
            postTags.add(term);
        }
        JsonArray terms = new JsonArray();
        terms.add(categories);
        terms.add(postTags);
        embedded.add("wp:term", terms);
        return embedded;
    }

    private static String rendered(JsonObject item, String field) {
        return item.has(field) ? item.getAsJsonObject(field).get("rendered").getAsString().toLowerCase(Locale.ROOT) : "";
    }
}
