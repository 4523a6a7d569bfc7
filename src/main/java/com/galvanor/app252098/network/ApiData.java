package com.galvanor.app252098.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvanor.app252098.network.models.asyncDashboard.DashboardData;
import com.galvanor.app252098.network.models.asyncDashboard.Value;
import com.galvanor.app252098.network.models.cart.CartProductItem;
import com.galvanor.app252098.network.models.defaultData.DefaultData;
import com.galvanor.app252098.network.models.settings.SettingsData;
import com.galvanor.app252098.network.models.userProfile.UserProfileData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Objects;
import kotlin.Pair;
import com.galvanor.app252098.network.models.login.LoginData;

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

    public static void saveLoginData(Context context, String json) {
        write(context, "login_data", json);
    }

    public static void saveAuthCookies(Context context, String json) {
        write(context, "auth_cookies", json);
    }

    public static void saveUserProfileData(Context context, String json) {
        write(context, "user_profile_data", json);
    }

    public static DashboardData getDashboardData(Context context) {
        return read(context, "dashboard_data", DashboardData.class);
    }

    public static void saveDashboardData(Context context, DashboardData data) {
        write(context, "dashboard_data", GSON.toJson(data));
    }

    public static UserProfileData getUserProfileData(Context context) {
        return read(context, "user_profile_data", UserProfileData.class);
    }

    private static Pair<Value, String> selectedProduct;

    /** The cart's lines, oldest first (key cart_items). */
    public static ArrayList<CartProductItem> getCartItems(Context context) {
        String json = prefs(context).getString("cart_items", "");
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        return GSON.fromJson(json, new TypeToken<ArrayList<CartProductItem>>() {}.getType());
    }

    private static void saveCartItems(Context context, ArrayList<CartProductItem> items) {
        write(context, "cart_items", GSON.toJson(items));
    }

    /**
     * Adds a line; the same product (and the same variation) already in the cart gets the new
     * quantity on top of its own instead.
     */
    public static void addToCart(Context context, CartProductItem item) {
        ArrayList<CartProductItem> items = getCartItems(context);
        for (CartProductItem line : items) {
            if (line.getId() == item.getId() && Objects.equals(line.getVariationId(), item.getVariationId())) {
                line.setQuantity(String.valueOf(Integer.parseInt(line.getQuantity()) + Integer.parseInt(item.getQuantity())));
                saveCartItems(context, items);
                return;
            }
        }
        items.add(item);
        saveCartItems(context, items);
    }

    public static void removeCartItem(int index, Context context) {
        ArrayList<CartProductItem> items = getCartItems(context);
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            saveCartItems(context, items);
        }
    }

    /** Sets the quantity of the line with this id; false when no line has it. */
    public static boolean updateCartQuantity(int id, Context context, String quantity) {
        ArrayList<CartProductItem> items = getCartItems(context);
        for (CartProductItem line : items) {
            if (line.getId() == id) {
                line.setQuantity(quantity);
                saveCartItems(context, items);
                return true;
            }
        }
        return false;
    }

    public static void clearCart(Context context) {
        saveCartItems(context, new ArrayList<>());
    }

    /**
     * The product an opener hands to the screen it opens, and its id text; null when none is
     * selected. The product screen takes it as it opens, so a product screen opened or shown again
     * without one goes by its product_id argument; the reviews read the one their product screen
     * set.
     */
    public static void setSelectedProduct(Context context, Value product, String productId) {
        selectedProduct = new Pair<>(product, productId);
    }

    public static Pair<Value, String> getSelectedProductDetails() {
        return selectedProduct;
    }

    /** The selection, which is then cleared. */
    public static Pair<Value, String> takeSelectedProduct() {
        Pair<Value, String> selected = selectedProduct;
        selectedProduct = null;
        return selected;
    }

    /** The search histories, one a type, as JSON lists of the queries (keys postSearch, pageSearch, productSearch, customSearch). */
    public static void savePostSearches(Context context, ArrayList<String> queries) {
        write(context, "postSearch", GSON.toJson(queries));
    }

    public static void savePageSearches(Context context, ArrayList<String> queries) {
        write(context, "pageSearch", GSON.toJson(queries));
    }

    public static void saveProductSearches(Context context, ArrayList<String> queries) {
        write(context, "productSearch", GSON.toJson(queries));
    }

    public static void saveCustomSearches(Context context, ArrayList<String> queries) {
        write(context, "customSearch", GSON.toJson(queries));
    }

    /** The recently viewed products, the latest first. */
    public static java.util.ArrayList<Value> getRecentProducts(Context context) {
        java.util.ArrayList<Value> items = GSON.fromJson(prefs(context).getString("recent_products", "[]"), new com.google.gson.reflect.TypeToken<java.util.ArrayList<Value>>() {}.getType());
        return items == null ? new java.util.ArrayList<>() : items;
    }

    /**
     * Puts product first among the recently viewed ones (once) and selects it for the product
     * screen opened next; photoUrl is the image the detail screen opens with.
     */
    public static void saveViewedProduct(Context context, Value product, String photoUrl) {
        setSelectedProduct(context, product, photoUrl);
        java.util.ArrayList<Value> items = getRecentProducts(context);
        java.util.Iterator<Value> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == product.getId()) iterator.remove();
        }
        items.add(0, product);
        write(context, "recent_products", GSON.toJson(items));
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

    public static LoginData getLoginData(Context context) {
        return read(context, "login_data", LoginData.class);
    }

    /** The sub-categories a parent category opens (p:subcategories, JSON list of CategoryItem). */
    public static void setSubcategories(Context context, String json) {
        write(context, "subcategories", json);
    }

    public static java.util.List<com.obvomex.baselibrary.pagelist.CategoryItem> getSubcategories(Context context) {
        java.util.List<com.obvomex.baselibrary.pagelist.CategoryItem> items = GSON.fromJson(prefs(context).getString("subcategories", "[]"), new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.obvomex.baselibrary.pagelist.CategoryItem>>() {}.getType());
        return items == null ? new java.util.ArrayList<>() : items;
    }

    /** The post search history as the search screen last read it (prefs postSearch). */
    public java.util.ArrayList<String> postSearches;

    /** The countries the store sells to, with their states (p:countries, JSON list of CountryDataItem). */
    public static void saveCountries(Context context, java.util.List<com.galvanor.app252098.network.models.countries.CountryDataItem> countries) {
        write(context, "countries", GSON.toJson(countries));
    }

    /** The customer's session token (p:token); a logout empties it. */
    public static void saveToken(Context context, String token) {
        write(context, "token", token);
    }

    // The address summary: the checkout-local addresses, the country lists and the checkout fields.
    /** The billing address typed at checkout (p:local_billing_data), or null. */
    public static com.galvanor.app252098.network.models.userProfile.Billing getBilling(Context context) {
        return read(context, "local_billing_data", com.galvanor.app252098.network.models.userProfile.Billing.class);
    }

    /** The shipping address typed at checkout (p:local_shipping_data), or null. */
    public static com.galvanor.app252098.network.models.userProfile.Shipping getShipping(Context context) {
        return read(context, "local_shipping_data", com.galvanor.app252098.network.models.userProfile.Shipping.class);
    }

    private static java.util.List<com.galvanor.app252098.network.models.countries.CountryDataItem> countries(Context context, String key) {
        java.util.List<com.galvanor.app252098.network.models.countries.CountryDataItem> items = GSON.fromJson(prefs(context).getString(key, "[]"), new TypeToken<ArrayList<com.galvanor.app252098.network.models.countries.CountryDataItem>>() {}.getType());
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    /** All the store's countries (p:countries), as a new list the caller may change. */
    public static java.util.List<com.galvanor.app252098.network.models.countries.CountryDataItem> getCountries(Context context) {
        return countries(context, "countries");
    }

    /** The countries billing may use (p:allowed_countries), from the store's allowed-countries settings. */
    public static void setAllowedCountries(Context context, java.util.List<com.galvanor.app252098.network.models.countries.CountryDataItem> countries) {
        write(context, "allowed_countries", GSON.toJson(countries));
    }

    /** The countries shipping may use (p:ship_to_countries), from the store's ship-to settings. */
    public static void setShipToCountries(Context context, java.util.List<com.galvanor.app252098.network.models.countries.CountryDataItem> countries) {
        write(context, "ship_to_countries", GSON.toJson(countries));
    }

    /** The store ships nowhere (woocommerce_ship_to_countries "disabled"). */
    public boolean shipToDisabled;

    /** The checkout fields of the field-editor plugin (p:checkout_fields). */
    public static void saveCheckoutFields(Context context, com.galvanor.app252098.network.models.checkoutFields.CheckoutFieldData data) {
        write(context, "checkout_fields", GSON.toJson(data));
    }

    public static com.galvanor.app252098.network.models.checkoutFields.CheckoutFieldData getCheckoutFieldData(Context context) {
        return read(context, "checkout_fields", com.galvanor.app252098.network.models.checkoutFields.CheckoutFieldData.class);
    }

    /** The countries the store sells to, as the address screen worked them out (p:allowed_countries). */
    public static java.util.List<com.galvanor.app252098.network.models.countries.CountryDataItem> getMainCountries(Context context) {
        return countries(context, "allowed_countries");
    }

    /** The countries the store ships to, as the address screen worked them out (p:ship_to_countries). */
    public static java.util.List<com.galvanor.app252098.network.models.countries.CountryDataItem> getAllShippingCountries(Context context) {
        return countries(context, "ship_to_countries");
    }

    public static void saveShipping(Context context, com.galvanor.app252098.network.models.userProfile.Shipping shipping) {
        write(context, "local_shipping_data", GSON.toJson(shipping));
    }

    public static void saveBilling(Context context, com.galvanor.app252098.network.models.userProfile.Billing billing) {
        write(context, "local_billing_data", GSON.toJson(billing));
    }

    /** The billing form's reading of woocommerce_ship_to_destination (ClickActionListener 3). */
    public boolean forceShipToBilling;
    public boolean defaultToBilling;

    /** The cart's reading of woocommerce_ship_to_destination for a signed-in checkout (CartCheckoutClickListener). */
    public boolean shipToBilling;
    public boolean useDefaultDestination;

    /** Whether the checkout ships to an address other than the billing one. */
    public boolean isChecked;

    public static com.galvanor.app252098.network.models.shipping.ShippingMethodResponse getShippingMethod(Context context) {
        return read(context, "shipping_method_response", com.galvanor.app252098.network.models.shipping.ShippingMethodResponse.class);
    }
}
