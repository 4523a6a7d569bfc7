package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The store's navigation menus (WordPress nav menus) behind {@link ShopServer}: get_custom_menu
 * with ?menu_name= answers the menu of that name from data/menus.json as {name, items}, its flat
 * items nested under their parents in menu order. An item without a title takes the name of what
 * it links to (a product category, page or post), and a link to one gets that object's link as
 * its url, as WordPress does.
 */
final class MenuRoutes {
    private final StoreData store;
    private final JsonArray menus;

    private MenuRoutes(StoreData store, Path dir) throws IOException {
        this.store = store;
        menus = StoreData.read(dir, "menus").getAsJsonArray();
    }

    static void register(Map<String, Function<ShopServer.Request, JsonElement>> routes, StoreData store, Path dir) throws IOException {
        MenuRoutes m = new MenuRoutes(store, dir);
        routes.put("get_custom_menu", r -> m.menu(r.query().get("menu_name")));
    }

    private JsonObject menu(String name) {
        for (JsonElement e : menus) {
            JsonObject menu = e.getAsJsonObject();
            if (!menu.get("name").getAsString().equals(name)) continue;
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement i : menu.getAsJsonArray("items")) items.add(resolved(i.getAsJsonObject().deepCopy()));
            items.sort(Comparator.comparingInt(i -> i.get("menu_order").getAsInt()));
            JsonObject out = new JsonObject();
            out.addProperty("name", name);
            out.add("items", children(items, 0));
            return out;
        }
        throw new Accounts.Refusal(404, "menu_not_found", "No menu is named " + name + ".");
    }

    private static JsonArray children(List<JsonObject> items, int parent) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            if (item.get("parent").getAsInt() != parent) continue;
            JsonArray children = children(items, item.get("id").getAsInt());
            if (!children.isEmpty()) item.add("children", children);
            out.add(item);
        }
        return out;
    }

    private JsonObject resolved(JsonObject item) {
        String list = switch (item.get("object").getAsString()) {
            case "product_cat" -> "categories";
            case "page" -> "pages";
            case "post" -> "posts";
            default -> null;
        };
        if (list == null) return item;
        for (JsonElement e : store.list(list)) {
            JsonObject object = e.getAsJsonObject();
            if (object.get("id").getAsInt() != item.get("object_id").getAsInt()) continue;
            if (item.get("title").getAsString().isEmpty()) {
                JsonElement title = object.has("name") ? object.get("name") : object.getAsJsonObject("title").get("rendered");
                item.add("title", title);
            }
            if (object.has("link")) item.add("url", object.get("link"));
        }
        return item;
    }
}
