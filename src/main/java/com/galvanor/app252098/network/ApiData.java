package com.galvanor.app252098.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvanor.app252098.network.models.asyncDashboard.DashboardData;
import com.galvanor.app252098.network.models.asyncDashboard.Value;
import com.galvanor.app252098.network.models.cart.CartProductItem;
import com.galvanor.app252098.network.models.defaultData.DefaultData;
import com.galvanor.app252098.network.models.settings.SettingsData;
import com.google.gson.Gson;

/**
 * The app's local store: the server config, settings, dashboard and session data, kept as JSON in
 * the SharedPreferences file CMS_SHARED_PREFERENCES.
 */
public class ApiData {
    public static final String PREFS = "CMS_SHARED_PREFERENCES";

    public static ApiData instance;

    private static final Gson GSON = new Gson();

    public static ApiData getInstance() {
        if (instance == null) {
            instance = new ApiData();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T read(Context context, String key, Class<T> type) {
        String json = prefs(context).getString(key, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    private static void write(Context context, String key, String json) {
        prefs(context).edit().putString(key, json).apply();
    }

    public static DefaultData getDefaultData(Context context) {
        return read(context, "default_data", DefaultData.class);
    }

    public static void saveDefaultData(Context context, String json) {
        write(context, "default_data", json);
    }

    public static SettingsData getSettingsData(Context context) {
        return read(context, "settings_data", SettingsData.class);
    }

    public static void saveSettingsData(Context context, String json) {
        write(context, "settings_data", json);
    }

    public static DashboardData getDashboardData(Context context) {
        return read(context, "dashboard_data", DashboardData.class);
    }

    public static void saveDashboardData(Context context, DashboardData data) {
        write(context, "dashboard_data", GSON.toJson(data));
    }

    private static final java.lang.reflect.Type CART_TYPE =
            new com.google.gson.reflect.TypeToken<java.util.ArrayList<CartProductItem>>() {}.getType();
    private static final java.lang.reflect.Type VALUES_TYPE =
            new com.google.gson.reflect.TypeToken<java.util.ArrayList<Value>>() {}.getType();

    /** The cart, in the order items were added. */
    public static java.util.ArrayList<CartProductItem> getCartItems(Context context) {
        java.util.ArrayList<CartProductItem> items = GSON.fromJson(prefs(context).getString("cart_data", "[]"), CART_TYPE);
        return items == null ? new java.util.ArrayList<>() : items;
    }

    private static void saveCartItems(Context context, java.util.List<CartProductItem> items) {
        write(context, "cart_data", GSON.toJson(items, CART_TYPE));
    }

    public static void addToCart(Context context, CartProductItem item) {
        java.util.ArrayList<CartProductItem> items = getCartItems(context);
        items.add(item);
        saveCartItems(context, items);
    }

    public static void removeCartItem(int index, Context context) {
        java.util.ArrayList<CartProductItem> items = getCartItems(context);
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            saveCartItems(context, items);
        }
    }

    /** Sets the quantity of the cart item with product id; false when no item has it. */
    public static boolean updateCartQuantity(int id, Context context, String quantity) {
        java.util.ArrayList<CartProductItem> items = getCartItems(context);
        for (CartProductItem item : items) {
            if (item.getId() == id) {
                item.setQuantity(quantity);
                saveCartItems(context, items);
                return true;
            }
        }
        return false;
    }

    /** The recently viewed products, the latest first. */
    public static java.util.ArrayList<Value> getRecentProducts(Context context) {
        java.util.ArrayList<Value> items = GSON.fromJson(prefs(context).getString("recent_products", "[]"), VALUES_TYPE);
        return items == null ? new java.util.ArrayList<>() : items;
    }

    /** Puts product first among the recently viewed ones (once); photoUrl is the image the detail screen opens with. */
    public static void saveViewedProduct(Context context, Value product, String photoUrl) {
        java.util.ArrayList<Value> items = getRecentProducts(context);
        java.util.Iterator<Value> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == product.getId()) iterator.remove();
        }
        items.add(0, product);
        write(context, "recent_products", GSON.toJson(items, VALUES_TYPE));
    }

    /** Whether posts and pages open in the web view rather than the native detail screen. */
    public static boolean isWebViewEnabled(DefaultData defaultData) {
        return defaultData != null && defaultData.getTheme() != null && defaultData.getTheme().getApp_settings() != null
                && defaultData.getTheme().getApp_settings().getPost_settings() != null
                && Integer.valueOf(1).equals(defaultData.getTheme().getApp_settings().getPost_settings().getEnable_web_view_interface_bool());
    }

    /** The language the user picked (p:language), else the device's. */
    public static String languageCode(Context context) {
        return prefs(context).getString("language", java.util.Locale.getDefault().getLanguage());
    }
}
