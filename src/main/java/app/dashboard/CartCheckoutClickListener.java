/*
 * Handles the cart's checkout button by checking login, checking the cart and settings, pushing
 * cart state into the coupon view model and then choosing the next checkout screen. Control runs
 * top to bottom and stops at the first toast or screen reached: the login toast, the login screen,
 * the checkout-fields screen, the address screen, the billing screen, or the empty-cart toast.
 * Login is read from the isLoggedIn flag in the CMS_SHARED_PREFERENCES store. The shipping
 * destination choice is written into the ApiData singleton, which is created on demand, for later
 * screens to read.
 */
package app.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.galvanor.app252098.network.ApiData;
import com.galvanor.app252098.network.models.asyncDashboard.Value;
import com.galvanor.app252098.network.models.cart.CartProductItem;
import com.galvanor.app252098.network.models.defaultData.Active_plugins;
import com.galvanor.app252098.network.models.defaultData.DefaultData;
import com.galvanor.app252098.network.models.settings.SettingsData;
import com.galvanor.app252098.network.models.settings.SettingsDataItem;
import com.galvanor.app252098.network.models.shipping.Coupons;

import app.viewmodel.CouponViewModel;
import app.viewmodel.ToggleStateViewModel;
import kotlin.collections.CollectionsKt;
import databinding.CartBinding;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import app.utils.PriceFormatter;
import kotlin.text.StringsKt;
import app.utils.ToastMaker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CartCheckoutClickListener implements View.OnClickListener {
    /**
     * When true, the click only shows a login prompt toast and returns, before any other check.
     */
    public final boolean requiresLogin;
    public final CartFragment2 owner;
    /**
     * When true, a logged-out user is sent to the login screen before the cart is looked at. When
     * false, a logged-out user carries on and may reach the billing screen further down.
     */
    public final boolean checkLogin;
    /**
     * Store settings list. When it is null, the click falls through to the empty-cart toast even
     * if the cart has items.
     */
    public final SettingsData settings;

    public CartCheckoutClickListener(
            boolean requiresLogin, CartFragment2 owner, boolean checkLogin, SettingsData settings) {
        this.requiresLogin = requiresLogin;
        this.owner = owner;
        this.checkLogin = checkLogin;
        this.settings = settings;
    }

    @Override
    public final void onClick(View it) {
        CartFragment2 fragment = owner;

        if (requiresLogin) {
            ToastMaker.success(fragment.requireContext(), "Please login and proceed to checkout", 0).show();
            return;
        }

        if (checkLogin) {
            Context context = fragment.requireContext();
            SharedPreferences prefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE);
            boolean isLoggedIn = prefs.getBoolean("isLoggedIn", false);
            // A missing flag counts as logged out because getBoolean defaults to false here. The
            // title bar error state is reset before the login screen opens.
            if (!isLoggedIn) {
                ((ToggleStateViewModel) fragment.titleBarViewModel.getValue()).isError.setValue(false);
                fragment.navigateTo(new LoginFragment());
                return;
            }
        }

        // An empty cart and null settings both skip all checkout work and end at the "Add Products
        // to cart" toast at the bottom.
        if (!fragment.cartItems.isEmpty()) {
            if (settings != null) {
                SettingsData settingsData = settings;
                ArrayList<CartProductItem> items = fragment.cartItems;

                // True as soon as one cart item is a virtual product
                boolean itemsInCartVirtual = false;
                Iterator<CartProductItem> itemIterator = items.iterator();
                while (itemIterator.hasNext()) {
                    CartProductItem item = itemIterator.next();
                    Value variantData = item.getOriginalProduct();
                    Boolean isVirtual;
                    if (variantData != null) {
                        isVirtual = variantData.getVirtual();
                    } else {
                        isVirtual = null;
                    }

                    // An item with no original product, or with a null virtual flag, makes this
                    // check throw. The click then aborts before any view model state is changed.
                    Intrinsics.checkNotNull(isVirtual);
                    if (isVirtual) {
                        itemsInCartVirtual = true;
                        break;
                    }
                }

                // Only the first woocommerce_ship_to_countries entry is read. With no such entry,
                // shipping to countries counts as not disabled.
                ArrayList data = new ArrayList();
                Iterator dataItem = settingsData.iterator();

                while (dataItem.hasNext()) {
                    Object element = dataItem.next();
                    SettingsDataItem settingsItem = (SettingsDataItem) element;
                    if (Intrinsics.areEqual(settingsItem.getId(), "woocommerce_ship_to_countries")) {
                        data.add(element);
                    }
                }

                // Example: if the first matching entry has the value "disabled", this gives true;
                // a value such as "all", or no entry at all, gives false.
                boolean shipToCountriesDisabled = !data.isEmpty() && Intrinsics.areEqual(((SettingsDataItem) data.get(0)).getValue(), "disabled");
                Logger.debug("ValueOfCartData", fragment.cartItems.toString());
                // With no virtual item, loading is set to false. With at least one virtual item,
                // each of the three remaining branches sets it to true, whatever the shipping
                // flags are.
                if (!itemsInCartVirtual) {
                    fragment.getCartViewModel().isLoading.setValue(false);
                } else if (shipToCountriesDisabled) {
                    fragment.getCartViewModel().isLoading.setValue(true);
                } else if (!fragment.shipDisabled) {
                    fragment.getCartViewModel().isLoading.setValue(true);
                } else {
                    fragment.getCartViewModel().isLoading.setValue(true);
                }

                // The subtotal is parsed from the text already shown on screen rather than
                // recomputed from the items, so that text must already be filled in.
                String subtotalText = ((CartBinding) fragment.getBinding()).tvSubtotal.getText().toString();
                DefaultData defaultData = fragment.defaultData;

                String currencySymbol = defaultData.getCurrency_symbol();
                String s;
                // A missing currency symbol becomes an empty string, so the HTML decoding below
                // gets non-null input.
                if (currencySymbol == null) {
                    s = "";
                } else {
                    s = currencySymbol;
                }

                // The symbol is HTML-decoded so that an entity-encoded symbol matches the plain
                // character in the displayed subtotal text before parsing.
                currencySymbol = Html.fromHtml(s, 63).toString();
                float subtotal = (float) PriceFormatter.parsePrice(subtotalText, settingsData, currencySymbol);
                fragment.getCartViewModel().subtotal.setValue(subtotal);
                CouponViewModel couponViewModel = fragment.getCartViewModel();
                ArrayList<CartProductItem> array = fragment.cartItems;
                couponViewModel.cartItems.setValue(array);
                // The same empty list instance goes to the coupon observer and is stored as the
                // coupons value, so any change the observer makes to it is visible through
                // coupons.
                ArrayList<Coupons> list = new ArrayList<>();

                couponViewModel = fragment.getCartViewModel();
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                couponViewModel.couponItems.observe(viewLifecycleOwner, new CouponFilterObserver(list));
                fragment.getCartViewModel().coupons.setValue(list);
                defaultData = fragment.defaultData;

                // If the checkout field editor plugin is among the active plugins, every user,
                // logged in or not, goes to the custom checkout fields screen and the destination
                // setup is skipped.
                Iterable pluginData = defaultData.getActive_plugins();
                List plugin = new ArrayList();
                Iterator pluginIterator = pluginData.iterator();

                while (pluginIterator.hasNext()) {
                    Object element = pluginIterator.next();
                    Active_plugins activePlugin = (Active_plugins) element;
                    if (Intrinsics.areEqual(activePlugin.getPlugin(), "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php")) {
                        plugin.add(element);
                    }
                }

                if (!plugin.isEmpty()) {
                    fragment.navigateTo(new CheckoutFieldsFragment());
                    return;
                }

                Context context = fragment.requireContext();
                SharedPreferences preferences = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE);
                // The login flag is read again here. With checkLogin false, a logged-out user
                // reaches this point and goes to the billing screen.
                if (preferences.getBoolean("isLoggedIn", false)) {
                    ArrayList shipData = new ArrayList();
                    Iterator settingsIterator = settingsData.iterator();

                    while (settingsIterator.hasNext()) {
                        Object element = settingsIterator.next();
                        SettingsDataItem settingsItem = (SettingsDataItem) element;
                        if (Intrinsics.areEqual(settingsItem.getId(), "woocommerce_ship_to_destination")) {
                            shipData.add(element);
                        }
                    }

                    // Without a ship-to-destination entry, the ApiData flags are left as they were
                    // and only the navigation follows.
                    if (!shipData.isEmpty()) {
                        try {
                            // The value is compared ignoring case. "Shipping" sets shipToBilling
                            // to false and "BILLING" sets it to true. Any other text sets
                            // useDefaultDestination and leaves shipToBilling untouched.
                            String destination = ((SettingsDataItem) CollectionsKt.first(shipData)).getValue().toString();
                            if (StringsKt.equals(destination, "shipping", true)) {
                                if (ApiData.instance == null) {
                                    ApiData.instance = new ApiData();
                                }

                                ApiData apiData = ApiData.instance;
                                Intrinsics.checkNotNull(apiData);
                                apiData.shipToBilling = false;
                            } else if (StringsKt.equals(destination, "billing", true)) {
                                if (ApiData.instance == null) {
                                    ApiData.instance = new ApiData();
                                }

                                ApiData apiData = ApiData.instance;
                                Intrinsics.checkNotNull(apiData);
                                apiData.shipToBilling = true;
                            } else {
                                if (ApiData.instance == null) {
                                    ApiData.instance = new ApiData();
                                }

                                ApiData apiData = ApiData.instance;
                                Intrinsics.checkNotNull(apiData);
                                apiData.useDefaultDestination = true;
                            }
                        } catch (Exception exception) {
                            // A failure while reading the value, such as calling toString on a
                            // null value, falls back to the default destination, the same as an
                            // unknown value.
                            exception.printStackTrace();
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }

                            ApiData apiData = ApiData.instance;
                            Intrinsics.checkNotNull(apiData);
                            apiData.useDefaultDestination = true;
                        }
                    }

                    // Logged-in users go to the address screen, with from_cart_screen set to true
                    // in its arguments.
                    AddressFragment addressFragment = new AddressFragment();
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("from_cart_screen", true);
                    addressFragment.setArguments(arguments);
                    fragment.navigateTo(addressFragment);
                    return;
                }

                // Logged-out users who reach this point go to the billing details screen with the
                // same from_cart_screen flag.
                BillingDetailsFragment billingFragment = new BillingDetailsFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("from_cart_screen", true);
                billingFragment.setArguments(arguments);
                fragment.navigateTo(billingFragment);
                return;
            }
        }

        // Reached only when the cart is empty or settings is null, because every other path
        // returns earlier.
        ToastMaker.success(fragment.requireContext(), "Add Products to cart", 0).show();
    }
}
