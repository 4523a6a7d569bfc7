/*
 * Dispatches view clicks to one of six behaviours picked by an integer action code, casting the
 * stored target to the type that code expects. Codes 0 to 2 forward the click to a listener or
 * callback held by a custom view. Code 3 validates a billing form, turns country and state names
 * into codes, sets shipping flags on the shared ApiData instance, then either saves the address
 * locally and moves on or sends a profile update. Code 4 logs an event and loads default data from
 * the network or a local copy. Any other code confirms the chosen payment method.
 */
package n7;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.obvomex.baselibrary.mergeapp.AMSMergeAppView;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import app.util.Session;
import com.galvaNor.app252098.R;
import com.galvanor.app252098.network.ApiData;
import com.galvanor.app252098.network.models.countries.CountryDataItem;
import com.galvanor.app252098.network.models.countries.State;
import com.galvanor.app252098.network.models.defaultData.ApiAmsWcGetUserProfile;
import com.galvanor.app252098.network.models.defaultData.ApiVersionInfo;
import com.galvanor.app252098.network.models.defaultData.DefaultData;
import com.galvanor.app252098.network.models.login.LoginData;
import com.galvanor.app252098.network.models.payments.PaymentMethodResponse;
import com.galvanor.app252098.network.models.settings.SettingsDataItem;
import com.galvanor.app252098.network.models.userProfile.Billing;
import com.galvanor.app252098.network.models.userProfile.Shipping;
import com.google.gson.Gson;

import app.dashboard.BillingDetailsBinding;
import com.galvaNor.app252098.databinding.FragmentGettingStartedBinding;
import da.PaymentMethodBinding;

import api.ApiConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dashboard.AddressFragment;
import app.dashboard.BillingDetailsFragment;
import app.dashboard.DefaultDataObserver2;
import app.dashboard.GettingStartedFragment;
import app.dashboard.ProcessingOrderFragment;
import app.dashboard.PaymentMethodFragment;
import app.dashboard.ShippingDetailsFragment;

import com.obvomex.baselibrary.mergeapp.MergeAppListener;
import app.viewmodel.SplashViewModel;
import app.viewmodel.UpdateBillingDetailsCoroutine;
import app.viewmodel.BillingViewModel;

import com.obvomex.baselibrary.mergeapp.SiteItem;

import com.obvomex.baselibrary.sidemenu.SideMenuCallback;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import com.obvomex.baselibrary.titlebar.TitleBarListener;

import kotlin.text.StringsKt;

import app.utils.AppUtils;


import app.utils.PriceFormatter;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 4 each have their own case, and every other value,
     * negative ones included, falls through to the payment-method branch.
     */
    public final int    action;
    /**
     * The object the chosen branch acts on. It is cast without a type check, so pairing an action
     * with a target of another type throws ClassCastException when the view is clicked, not when
     * the listener is built.
     */
    public final Object target;

    /**
     * Both values are stored as given; nothing is checked until a click arrives.
     */
    public ClickActionListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        // Each case returns when it finishes, so exactly one branch runs per click.
        switch (action) {
            case 0:
                AMSMergeAppView mergeAppView = (AMSMergeAppView) target;
                int mergeAppViewUnset = AMSMergeAppView.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(mergeAppView, "this$0");
                SiteItem menuItem = mergeAppView.getSelectedItem();
                MergeAppListener mergeAppListener;
                // The site listener is called only when both a selected item and a listener exist;
                // if either is null the click does nothing.
                if (!(menuItem == null || (mergeAppListener = mergeAppView.getListener()) == null)) {
                    mergeAppListener.onSiteSelected(menuItem);
                }
                return;
            case 1:
                AMSNewSliderMenu sliderMenu = (AMSNewSliderMenu) target;
                int sliderMenuUnset = AMSNewSliderMenu.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(sliderMenu, "this$0");
                SideMenuCallback sideMenuCallback = sliderMenu.callback;
                // With no callback set, a tap on the slider menu is silently ignored.
                if (sideMenuCallback != null) {
                    sideMenuCallback.onMenuClick();
                }
                return;
            case 2:
                AMSTitleBar titleBar = (AMSTitleBar) target;
                int titleBarUnset = AMSTitleBar.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(titleBar, "this$0");
                // Any exception the title listener throws is caught and printed, so a failing
                // handler cannot crash the click.
                try {
                    TitleBarListener titleBarListener = titleBar.listener;
                    if (titleBarListener != null) {
                        titleBarListener.onTitleClick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                BillingDetailsFragment billingDetailsFragment = (BillingDetailsFragment) target;
                int billingUnset = BillingDetailsFragment.UNSET_VALUE;
                // After the null check, the error on every field layout is cleared, so messages
                // from an earlier submit vanish before the form is checked again. The nested
                // checks below then stop at the first field that fails, which means the user sees
                // one error at a time, in order: first name, last name, email, phone, country,
                // address, city, state, postal code.
                Intrinsics.checkNotNullParameter(billingDetailsFragment, "this$0");
                ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilFirstName.setError("");
                ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilLastName.setError("");
                ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilEmail.setError("");
                ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilPhone.setError("");
                ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilCountry.setError("");
                ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilAddressOne.setError("");
                ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilCity.setError("");
                ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilState.setError("");
                ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilPostal.setError("");
                CharSequence firstNameText = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).etFirstName.getText();
                // apiUrl stays null unless the profile branch finds a URL, and isValid turns true
                // only when every check below passes.
                String apiUrl = null;
                boolean isValid = false;
                boolean firstNameEmpty;
                // Null and zero-length text both count as empty. Only length is tested, so text
                // made only of spaces passes as filled.
                if (firstNameText == null || firstNameText.length() == 0) {
                    firstNameEmpty = true;
                } else {
                    firstNameEmpty = false;
                }
                if (firstNameEmpty) {
                    ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilFirstName.setError(billingDetailsFragment.getString(R.string.first_name));
                } else {
                    CharSequence lastNameText = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).etLastName.getText();
                    boolean lastNameEmpty;
                    if (lastNameText == null || lastNameText.length() == 0) {
                        lastNameEmpty = true;
                    } else {
                        lastNameEmpty = false;
                    }
                    if (lastNameEmpty) {
                        ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilLastName.setError(billingDetailsFragment.getString(R.string.last_name));
                    } else {
                        CharSequence emailText = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).etEmail.getText();
                        boolean emailEmpty;
                        if (emailText == null || emailText.length() == 0) {
                            emailEmpty = true;
                        } else {
                            emailEmpty = false;
                        }
                        if (emailEmpty) {
                            String emailError = billingDetailsFragment.getString(R.string.email_empty);
                            ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilEmail.setError(emailError);
                        } else {
                            String defaultText = PriceFormatter.DEFAULT_TEXT;
                            // Email is tested for presence first and then against the Android
                            // EMAIL_ADDRESS pattern, so an empty field gets the empty-email
                            // message rather than the invalid-format one.
                            if (!Patterns.EMAIL_ADDRESS.matcher(String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etEmail.getText())).matches()) {
                                String validEmailError = billingDetailsFragment.getString(R.string._valid_email);
                                ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilEmail.setError(validEmailError);
                            } else {
                                CharSequence phoneText = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).etPhone.getText();
                                boolean phoneEmpty;
                                if (phoneText == null || phoneText.length() == 0) {
                                    phoneEmpty = true;
                                } else {
                                    phoneEmpty = false;
                                }
                                if (phoneEmpty) {
                                    ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilPhone.setError(billingDetailsFragment.getString(R.string.enter_phonenumber));
                                } else {
                                    // The phone length is counted on the raw text, spaces and plus
                                    // signs included.
                                    int length = String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etPhone.getText()).length();
                                    // Accepted length is 6 to 14 characters inclusive: "12345" (5)
                                    // fails, "+1 555 0100" (11) passes, and any 15-character entry
                                    // fails.
                                    if (!(6 <= length && length < 15)) {
                                        ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilPhone.setError(billingDetailsFragment.getString(R.string.valid_phone_number));
                                    } else {
                                        // Country and state are read from text views filled by a
                                        // picker, not from editable fields, but the same empty
                                        // test applies.
                                        CharSequence countryText = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tvCountry.getText();
                                        boolean countryEmpty;
                                        if (countryText == null || countryText.length() == 0) {
                                            countryEmpty = true;
                                        } else {
                                            countryEmpty = false;
                                        }
                                        if (countryEmpty) {
                                            ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilCountry.setError(billingDetailsFragment.getString(R.string.billing_country));
                                        } else {
                                            CharSequence addressText = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).etAddressOne.getText();
                                            boolean addressEmpty;
                                            if (addressText == null || addressText.length() == 0) {
                                                addressEmpty = true;
                                            } else {
                                                addressEmpty = false;
                                            }
                                            if (addressEmpty) {
                                                ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilAddressOne.setError(billingDetailsFragment.getString(R.string.billing_address));
                                            } else {
                                                CharSequence cityText = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).etCity.getText();
                                                boolean cityEmpty;
                                                if (cityText == null || cityText.length() == 0) {
                                                    cityEmpty = true;
                                                } else {
                                                    cityEmpty = false;
                                                }
                                                if (cityEmpty) {
                                                    ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilCity.setError(billingDetailsFragment.getString(R.string.blilling_city));
                                                } else {
                                                    CharSequence stateText = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tvState.getText();
                                                    boolean stateEmpty;
                                                    if (stateText == null || stateText.length() == 0) {
                                                        stateEmpty = true;
                                                    } else {
                                                        stateEmpty = false;
                                                    }
                                                    if (stateEmpty) {
                                                        ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilState.setError(billingDetailsFragment.getString(R.string.billing_state));
                                                    } else {
                                                        CharSequence zipcodeText = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).etPostal.getText();
                                                        boolean zipcodeEmpty;
                                                        if (zipcodeText == null || zipcodeText.length() == 0) {
                                                            zipcodeEmpty = true;
                                                        } else {
                                                            zipcodeEmpty = false;
                                                        }
                                                        if (zipcodeEmpty) {
                                                            ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tilPostal.setError(billingDetailsFragment.getString(R.string.billing_zipcode));
                                                        } else {
                                                            // Reached only when all nine required fields passed;
                                                            // optional fields such as address line two and
                                                            // company are never checked.
                                                            isValid = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Nothing is saved or sent unless the form passed and settings data has been
                // loaded; with settingsData null the click only shows validation results.
                if (isValid && billingDetailsFragment.settingsData != null) {
                    String country = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tvCountry.getText().toString();
                    List<CountryDataItem> countriesList = billingDetailsFragment.mainCountriesList;
                    // mainCountriesList must be set before a valid submit, otherwise an
                    // UninitializedPropertyAccessException is thrown here.
                    if (countriesList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainCountriesList");
                        throw null;
                    }
                    // Countries are matched by name ignoring case, and only the first match is
                    // used. For example, if the view shows "india" and the list holds an item
                    // named "India" with code "IN", country becomes "IN". With no match, the
                    // displayed name is sent as it stands.
                    ArrayList matchingCountries = new ArrayList();
                    for (Object candidate : countriesList) {
                        if (StringsKt.equals(((CountryDataItem) candidate).getName(), country, true)) {
                            matchingCountries.add(candidate);
                        }
                    }
                    String state = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).tvState.getText().toString();
                    if (!matchingCountries.isEmpty()) {
                        CountryDataItem countryDataItem = (CountryDataItem) CollectionsKt.first(matchingCountries);
                        country = countryDataItem.getCode();
                        List<State> states = countryDataItem.getStates();
                        ArrayList matchingStates = new ArrayList();
                        // States are searched only inside the matched country's list. If the
                        // country was not found, or no state name matches, the displayed state
                        // text is kept.
                        for (Object stateCandidate : states) {
                            if (StringsKt.equals(((State) stateCandidate).getName(), state, true)) {
                                matchingStates.add(stateCandidate);
                            }
                        }
                        if (!matchingStates.isEmpty()) {
                            state = ((State) CollectionsKt.first(matchingStates)).getCode();
                        }
                    }
                    // Billing carries every form field, email and phone included, with country and
                    // state as the resolved codes or the displayed text.
                    Billing billing = new Billing(String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etAddressOne.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etAddressTwo.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etCity.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etCompany.getText()), country, String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etEmail.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etFirstName.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etLastName.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etPhone.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etPostal.getText()), state);
                    ArrayList settings = billingDetailsFragment.settingsData;
                    Intrinsics.checkNotNull(settings);
                    // Only settings whose id equals the ship-to-destination key count; if none is
                    // present, the ApiData flags keep whatever values they already had.
                    ArrayList shipDestinationSettings = new ArrayList();
                    for (Object setting : settings) {
                        if (Intrinsics.areEqual(((SettingsDataItem) setting).getId(), "woocommerce_ship_to_destination")) {
                            shipDestinationSettings.add(setting);
                        }
                    }
                    if (!shipDestinationSettings.isEmpty()) {
                        try {
                            // Case is ignored in these comparisons. "shipping" clears
                            // defaultToBilling, "billing" (or "Billing") sets it, and any other
                            // value sets forceShipToBilling, which decides below whether shipping
                            // is copied from billing.
                            String shipDestination = ((SettingsDataItem) CollectionsKt.first(shipDestinationSettings)).getValue().toString();
                            if (StringsKt.equals(shipDestination, "shipping", true)) {
                                // ApiData.instance is created on first use wherever it is read, so
                                // every branch here and below works on one shared object, and
                                // flags set in it persist after this click.
                                if (ApiData.instance == null) {
                                    ApiData.instance = new ApiData();
                                }
                                ApiData apiData = ApiData.instance;
                                Intrinsics.checkNotNull(apiData);
                                apiData.defaultToBilling = false;
                            } else {
                                if (StringsKt.equals(shipDestination, "billing", true)) {
                                    if (ApiData.instance == null) {
                                        ApiData.instance = new ApiData();
                                    }
                                    ApiData apiData = ApiData.instance;
                                    Intrinsics.checkNotNull(apiData);
                                    apiData.defaultToBilling = true;
                                } else {
                                    if (ApiData.instance == null) {
                                        ApiData.instance = new ApiData();
                                    }
                                    ApiData apiData = ApiData.instance;
                                    Intrinsics.checkNotNull(apiData);
                                    apiData.forceShipToBilling = true;
                                }
                            }
                        } catch (Exception e) {
                            // If reading the setting fails, for example when a null value makes
                            // toString throw, the code falls back to forcing shipping to match
                            // billing.
                            e.printStackTrace();
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            ApiData apiData = ApiData.instance;
                            Intrinsics.checkNotNull(apiData);
                            apiData.forceShipToBilling = true;
                        }
                    }
                    // In the cart flow, billing is stored on the device rather than sent to the
                    // server, and the user moves on to another screen.
                    if (billingDetailsFragment.fromCartScreen) {
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        Intrinsics.checkNotNull(ApiData.instance);
                        Context context = billingDetailsFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        ApiData.saveBilling(context, billing);
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        ApiData apiData = ApiData.instance;
                        Intrinsics.checkNotNull(apiData);
                        // When shipping is forced to billing, a Shipping built from the same
                        // address fields (without email or phone) is saved as well, and the user
                        // goes straight to the address screen. Otherwise the shipping form opens
                        // so a separate address can be entered.
                        if (apiData.forceShipToBilling) {
                            Shipping shipping = new Shipping(String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etAddressOne.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etAddressTwo.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etCity.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etCompany.getText()), country, String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etFirstName.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etLastName.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etPostal.getText()), state);
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            Intrinsics.checkNotNull(ApiData.instance);
                            Context shippingContext = billingDetailsFragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(shippingContext, "requireContext()");
                            ApiData.saveShipping(shippingContext, shipping);
                            AddressFragment addressFragment = new AddressFragment();
                            Bundle bundle = new Bundle();
                            // from_cart_screen is handed on so the next screen knows it is part of
                            // the cart flow; in this branch the value is always true.
                            bundle.putBoolean("from_cart_screen", billingDetailsFragment.fromCartScreen);
                            addressFragment.setArguments(bundle);
                            billingDetailsFragment.navigateTo(addressFragment);
                        } else {
                            ShippingDetailsFragment shippingDetailsFragment = new ShippingDetailsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("from_cart_screen", billingDetailsFragment.fromCartScreen);
                            shippingDetailsFragment.setArguments(bundle);
                            billingDetailsFragment.navigateTo(shippingDetailsFragment);
                        }
                    } else {
                        LoginData loginData = billingDetailsFragment.loginData;
                        // Outside the cart flow the update is sent only for a logged-in user. With
                        // loginData null, the click ends after the flags above were set.
                        if (loginData != null) {
                            View progressBar = ((BillingDetailsBinding) billingDetailsFragment.getBinding()).progressBar;
                            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                            // 0 is View.VISIBLE, so the progress bar shows while the request runs.
                            progressBar.setVisibility(0);
                            BillingViewModel userProfileViewModel = (BillingViewModel) billingDetailsFragment.getViewModel();
                            DefaultData defaultData = billingDetailsFragment.defaultData;
                            // defaultData must be initialized before a profile update, otherwise
                            // an UninitializedPropertyAccessException is thrown.
                            if (defaultData == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                                throw null;
                            }
                            ApiVersionInfo api_version_info = defaultData.getApi_version_info();
                            ApiAmsWcGetUserProfile api_ams_wc_get_user_profile;
                            // The profile URL is reached through optional version info. If any
                            // link in that chain is null, apiUrl stays null and the checkNotNull
                            // below throws NullPointerException.
                            if (!(api_version_info == null || (api_ams_wc_get_user_profile = api_version_info.getApi_ams_wc_get_user_profile()) == null)) {
                                apiUrl = api_ams_wc_get_user_profile.getApiUrl();
                            }
                            Intrinsics.checkNotNull(apiUrl);
                            String token_type = loginData.getToken_type();
                            String access_token = loginData.getAccess_token();
                            // The authorization value joins type and token with a single space,
                            // for example "Bearer" and "abc123" give "Bearer abc123".
                            String token = token_type + " " + access_token;
                            // The request map always holds "billing". It holds "shipping" only
                            // when forceShipToBilling is set, so in that case both addresses are
                            // updated in the one call.
                            HashMap params = new HashMap();
                            params.put("billing", billing);
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            ApiData apiData = ApiData.instance;
                            Intrinsics.checkNotNull(apiData);
                            if (apiData.forceShipToBilling) {
                                params.put("shipping", new Shipping(String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etAddressOne.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etAddressTwo.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etCity.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etCompany.getText()), country, String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etFirstName.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etLastName.getText()), String.valueOf(((BillingDetailsBinding) billingDetailsFragment.getBinding()).etPostal.getText()), state));
                            }
                            Unit unit = Unit.INSTANCE;
                            Intrinsics.checkNotNullParameter(token, "token");
                            // The coroutine gets the view model, URL, token and parameters, and
                            // start() returns without the click waiting for the request.
                            new UpdateBillingDetailsCoroutine(userProfileViewModel, apiUrl, token, params).start();
                        }
                    }
                }
                return;
            case 4:
                GettingStartedFragment gettingStartedFragment = (GettingStartedFragment) target;
                int gettingStartedDefault = GettingStartedFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(gettingStartedFragment, "this$0");
                // Logging uses the Session client id and secret together with the app name, and it
                // runs before the connectivity check, so it happens whether or not the device is
                // online.
                String eventName = Session.clientId;
                String eventValue = Session.clientSecret;
                String defaultText = PriceFormatter.DEFAULT_TEXT;
                Context context = gettingStartedFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                String appName = gettingStartedFragment.getString(R.string.app_name);
                Intrinsics.checkNotNullExpressionValue(appName, "getString(R.string.app_name)");
                PriceFormatter.logEvent(context, eventName, eventValue, appName);
                View progressBar = ((FragmentGettingStartedBinding) gettingStartedFragment.getBinding()).progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                progressBar.setVisibility(0);
                Context networkContext = gettingStartedFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(networkContext, "requireContext()");
                // When offline, the stored default data is read with ApiData.getDefaultData and
                // passed straight to handleDefaultData, skipping the view model and its observer.
                if (!AppUtils.isNetworkAvailable(networkContext)) {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Intrinsics.checkNotNull(ApiData.instance);
                    Context offlineContext = gettingStartedFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(offlineContext, "requireContext()");
                    gettingStartedFragment.handleDefaultData(ApiData.getDefaultData(offlineContext));
                } else {
                    SplashViewModel splashViewModel = (SplashViewModel) gettingStartedFragment.getViewModel();
                    // The URL is the configured base followed by "/api/default", so a base B gives
                    // B/api/default.
                    String url = ApiConfig.getBaseUrl().concat("/api/default");
                    Intrinsics.checkNotNullParameter(url, "url");
                    // After the fetch starts, earlier observers are removed before a new
                    // DefaultDataObserver2 is added. Without this, repeated taps would stack
                    // observers and handle each result once per earlier tap.
                    splashViewModel.fetchDefaultData(url);
                    ((SplashViewModel) gettingStartedFragment.getViewModel()).defaultDataResult.removeObservers(gettingStartedFragment.getViewLifecycleOwner());
                    ((SplashViewModel) gettingStartedFragment.getViewModel()).defaultDataResult.observe(gettingStartedFragment.getViewLifecycleOwner(), new DefaultDataObserver2(gettingStartedFragment));
                }
                return;
            default:
                // Reached for any action code other than 0 to 4.
                PaymentMethodFragment paymentMethodFragment = (PaymentMethodFragment) target;
                int paymentMethodIndex = PaymentMethodFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(paymentMethodFragment, "this$0");
                // With no method selected, the methods list plays the error animation and the user
                // stays on this screen.
                if (paymentMethodFragment.selectedMethod == null) {
                    ((PaymentMethodBinding) paymentMethodFragment.getBinding()).paymentMethodsView.startAnimation(AnimationUtils.loadAnimation(paymentMethodFragment.requireContext(), R.anim.error_animation));
                } else {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Intrinsics.checkNotNull(ApiData.instance);
                    Context paymentContext = paymentMethodFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(paymentContext, "requireContext()");
                    PaymentMethodResponse paymentMethodResponse = paymentMethodFragment.selectedMethod;
                    Intrinsics.checkNotNull(paymentMethodResponse);
                    // Gson turns the selected response into JSON. It is stored under
                    // payment_method_response in a private preferences file (mode 0), apply()
                    // writes it in the background, and then the processing screen opens.
                    String json = new Gson().toJson(paymentMethodResponse);
                    Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(shippingMethodResponse)");
                    SharedPreferences.Editor edit = paymentContext.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
                    edit.putString("payment_method_response", json);
                    edit.apply();
                    paymentMethodFragment.navigateTo(new ProcessingOrderFragment());
                }
                return;
        }
    }
}
