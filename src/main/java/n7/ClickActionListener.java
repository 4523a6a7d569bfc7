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
import com.bumptech.glide.manager.h_2;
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

import da.FragmentCheckoutBinding;
import da.GettingStartedBinding;
import da.PaymentMethodBinding;

import fe.ApiConfig;

import common.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dashboard.AddressFragment;
import app.dashboard.BillingDetailsFragment;
import app.dashboard.DefaultDataObserver2;
import app.dashboard.GettingStartedFragment;
import app.dashboard.PaymentFragment;
import app.dashboard.PaymentMethodFragment;
import app.dashboard.ShippingDetailsFragment;

import app.viewmodel.DefaultDataV2Fetch;
import app.viewmodel.SplashViewModel;
import app.viewmodel.UpdateBillingDetailsCoroutine;
import app.viewmodel.UserProfileViewModel;

import o7.MenuItem;

import sidemenu.SideMenuCallback;

import sj.Unit;

import tj.CollectionUtils;

import u7.TitleBarListener;

import wm.StringUtils;

import aa.ViewModelScopeUtils;

import e4.Logger2;

import oa.PriceFormatter;

/**
 * Shared click handler. action picks both the behaviour and the type that target is cast to: 0
 * AMSMergeAppView, 1 AMSNewSliderMenu, 2 AMSTitleBar, 3 BillingDetailsFragment, 4
 * GettingStartedFragment, and anything else PaymentMethodFragment. A mismatched pair fails with
 * ClassCastException, and only when the view is clicked.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int    action;
    public final Object target;

    public ClickActionListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        // There is no range check, so any value outside 0 to 4, negatives included, lands in the
        // payment branch.
        switch (action) {
            case 0:
                AMSMergeAppView mergeAppView = (AMSMergeAppView) target;
                int mergeAppViewUnset = AMSMergeAppView.UNSET_VALUE;
                // Throws if target is null; the same check opens every branch.
                Checks.checkNotNullParameter(mergeAppView, "this$0");
                MenuItem menuItem = mergeAppView.selectedItem;
                MergeAppListener mergeAppListener;
                // Does nothing when no item is selected or no listener is attached.
                if (!(menuItem == null || (mergeAppListener = mergeAppView.mergeAppListener) == null)) {
                    mergeAppListener.onItemSelected(menuItem);
                }
                return;
            case 1:
                AMSNewSliderMenu sliderMenu = (AMSNewSliderMenu) target;
                int sliderMenuUnset = AMSNewSliderMenu.UNSET_VALUE;
                Checks.checkNotNullParameter(sliderMenu, "this$0");
                SideMenuCallback sideMenuCallback = sliderMenu.sideMenuCallback;
                // A click with no callback registered is ignored.
                if (sideMenuCallback != null) {
                    sideMenuCallback.onMenuClicked();
                }
                return;
            case 2:
                AMSTitleBar titleBar = (AMSTitleBar) target;
                int titleBarUnset = AMSTitleBar.UNSET_VALUE;
                Checks.checkNotNullParameter(titleBar, "this$0");
                // Any exception from the title bar listener is printed and dropped, so it never
                // propagates out of onClick.
                try {
                    TitleBarListener titleBarListener = titleBar.titleBarListener;
                    if (titleBarListener != null) {
                        titleBarListener.onTitleBarClicked();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                BillingDetailsFragment billingDetailsFragment = (BillingDetailsFragment) target;
                int billingUnset = BillingDetailsFragment.UNSET_VALUE;
                Checks.checkNotNullParameter(billingDetailsFragment, "this$0");
                ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).firstNameLayout.setError("");
                ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).lastNameLayout.setError("");
                ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).emailLayout.setError("");
                ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).phoneLayout.setError("");
                ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).countryLayout.setError("");
                ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).addressLayout.setError("");
                ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).cityLayout.setError("");
                ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).stateLayout.setError("");
                ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).zipcodeLayout.setError("");
                // Every field error was cleared above, so after this chain at most one field shows
                // a message. Fields are checked in screen order, and a later field is looked at
                // only when all earlier ones pass.
                CharSequence firstNameText = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).firstNameInput.getText();
                String apiUrl = null;
                // Only the innermost branch sets this to true, and it is reached only when all
                // nine checks pass.
                boolean isValid = false;
                boolean firstNameEmpty;
                if (firstNameText == null || firstNameText.length() == 0) {
                    firstNameEmpty = true;
                } else {
                    firstNameEmpty = false;
                }
                if (firstNameEmpty) {
                    ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).firstNameLayout.setError(billingDetailsFragment.getString(R.string.first_name));
                } else {
                    CharSequence lastNameText = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).lastNameInput.getText();
                    boolean lastNameEmpty;
                    if (lastNameText == null || lastNameText.length() == 0) {
                        lastNameEmpty = true;
                    } else {
                        lastNameEmpty = false;
                    }
                    if (lastNameEmpty) {
                        ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).lastNameLayout.setError(billingDetailsFragment.getString(R.string.last_name));
                    } else {
                        CharSequence emailText = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).emailInput.getText();
                        boolean emailEmpty;
                        if (emailText == null || emailText.length() == 0) {
                            emailEmpty = true;
                        } else {
                            emailEmpty = false;
                        }
                        if (emailEmpty) {
                            String emailError = billingDetailsFragment.getString(R.string.email_empty);
                            ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).emailLayout.setError(emailError);
                        } else {
                            String defaultText = PriceFormatter.DEFAULT_TEXT;
                            // String.valueOf turns null text into the word "null", which fails the
                            // pattern; the empty case was already caught above.
                            if (!Patterns.EMAIL_ADDRESS.matcher(String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).emailInput.getText())).matches()) {
                                String validEmailError = billingDetailsFragment.getString(R.string._valid_email);
                                ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).emailLayout.setError(validEmailError);
                            } else {
                                CharSequence phoneText = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).phoneInput.getText();
                                boolean phoneEmpty;
                                if (phoneText == null || phoneText.length() == 0) {
                                    phoneEmpty = true;
                                } else {
                                    phoneEmpty = false;
                                }
                                if (phoneEmpty) {
                                    ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).phoneLayout.setError(billingDetailsFragment.getString(R.string.enter_phonenumber));
                                } else {
                                    // Counts raw characters, so spaces, dashes and a leading plus
                                    // all count toward the length.
                                    int length = String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).phoneInput.getText()).length();
                                    // Accepts 6 to 14 characters. A 5-character number such as
                                    // "12345" is rejected, and so is a 15-character one.
                                    if (!(6 <= length && length < 15)) {
                                        ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).phoneLayout.setError(billingDetailsFragment.getString(R.string.valid_phone_number));
                                    } else {
                                        CharSequence countryText = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).countryInput.getText();
                                        boolean countryEmpty;
                                        if (countryText == null || countryText.length() == 0) {
                                            countryEmpty = true;
                                        } else {
                                            countryEmpty = false;
                                        }
                                        if (countryEmpty) {
                                            ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).countryLayout.setError(billingDetailsFragment.getString(R.string.billing_country));
                                        } else {
                                            CharSequence addressText = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).addressInput.getText();
                                            boolean addressEmpty;
                                            if (addressText == null || addressText.length() == 0) {
                                                addressEmpty = true;
                                            } else {
                                                addressEmpty = false;
                                            }
                                            if (addressEmpty) {
                                                ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).addressLayout.setError(billingDetailsFragment.getString(R.string.billing_address));
                                            } else {
                                                CharSequence cityText = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).cityInput.getText();
                                                boolean cityEmpty;
                                                if (cityText == null || cityText.length() == 0) {
                                                    cityEmpty = true;
                                                } else {
                                                    cityEmpty = false;
                                                }
                                                if (cityEmpty) {
                                                    ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).cityLayout.setError(billingDetailsFragment.getString(R.string.blilling_city));
                                                } else {
                                                    CharSequence stateText = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).stateInput.getText();
                                                    boolean stateEmpty;
                                                    if (stateText == null || stateText.length() == 0) {
                                                        stateEmpty = true;
                                                    } else {
                                                        stateEmpty = false;
                                                    }
                                                    if (stateEmpty) {
                                                        ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).stateLayout.setError(billingDetailsFragment.getString(R.string.billing_state));
                                                    } else {
                                                        CharSequence zipcodeText = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).zipcodeInput.getText();
                                                        boolean zipcodeEmpty;
                                                        if (zipcodeText == null || zipcodeText.length() == 0) {
                                                            zipcodeEmpty = true;
                                                        } else {
                                                            zipcodeEmpty = false;
                                                        }
                                                        if (zipcodeEmpty) {
                                                            ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).zipcodeLayout.setError(billingDetailsFragment.getString(R.string.billing_zipcode));
                                                        } else {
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
                // With valid input but no settingsData loaded, the click does nothing further and
                // shows no message.
                if (isValid && billingDetailsFragment.settingsData != null) {
                    String country = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).countryInput.getText().toString();
                    List<CountryDataItem> countriesList = billingDetailsFragment.mainCountriesList;
                    // mainCountriesList must be assigned before a valid submit; otherwise this
                    // throws.
                    if (countriesList == null) {
                        Checks.throwUninitializedPropertyAccessException("mainCountriesList");
                        throw null;
                    }
                    ArrayList matchingCountries = new ArrayList();
                    // Names match ignoring case. When several match, the first is used. When none
                    // matches, the typed country name is sent unchanged instead of a code.
                    for (Object candidate : countriesList) {
                        if (StringUtils.equalsIgnoreCase(((CountryDataItem) candidate).getName(), country, true)) {
                            matchingCountries.add(candidate);
                        }
                    }
                    String state = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).stateInput.getText().toString();
                    // States are looked up only inside the matched country, so an unmatched
                    // country also leaves the typed state text. A matched state is replaced by its
                    // code.
                    if (!matchingCountries.isEmpty()) {
                        CountryDataItem countryDataItem = (CountryDataItem) CollectionUtils.first(matchingCountries);
                        country = countryDataItem.getCode();
                        List<State> states = countryDataItem.getStates();
                        ArrayList matchingStates = new ArrayList();
                        for (Object stateCandidate : states) {
                            if (StringUtils.equalsIgnoreCase(((State) stateCandidate).getName(), state, true)) {
                                matchingStates.add(stateCandidate);
                            }
                        }
                        if (!matchingStates.isEmpty()) {
                            state = ((State) CollectionUtils.first(matchingStates)).getCode();
                        }
                    }
                    // Address line 2 and company are not validated and may go out empty. All
                    // values are read again from the inputs here, not taken from the texts checked
                    // above.
                    Billing billing = new Billing(String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).addressInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).address2Input.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).cityInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).companyInput.getText()), country, String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).emailInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).firstNameInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).lastNameInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).phoneInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).zipcodeInput.getText()), state);
                    ArrayList settings = billingDetailsFragment.settingsData;
                    Checks.checkNotNull(settings);
                    // Only the first setting with this id counts.
                    ArrayList shipDestinationSettings = new ArrayList();
                    for (Object setting : settings) {
                        if (Checks.areEqual(((SettingsDataItem) setting).getId(), "woocommerce_ship_to_destination")) {
                            shipDestinationSettings.add(setting);
                        }
                    }
                    // With no such setting, the ApiData flags keep whatever values they already
                    // had.
                    if (!shipDestinationSettings.isEmpty()) {
                        try {
                            // A null setting value throws here and is handled by the catch below
                            // the same way as an unknown value: forceShipToBilling becomes true.
                            String shipDestination = ((SettingsDataItem) CollectionUtils.first(shipDestinationSettings)).getValue().toString();
                            // "shipping" and "billing", in any case, only set defaultToBilling;
                            // every other value forces shipping to copy billing. Nothing in this
                            // method sets forceShipToBilling back to false.
                            if (StringUtils.equalsIgnoreCase(shipDestination, "shipping", true)) {
                                // ApiData.instance is created on first use; each later access
                                // repeats this check.
                                if (ApiData.instance == null) {
                                    ApiData.instance = new ApiData();
                                }
                                ApiData apiData = ApiData.instance;
                                Checks.checkNotNull(apiData);
                                apiData.defaultToBilling = false;
                            } else {
                                if (StringUtils.equalsIgnoreCase(shipDestination, "billing", true)) {
                                    if (ApiData.instance == null) {
                                        ApiData.instance = new ApiData();
                                    }
                                    ApiData apiData = ApiData.instance;
                                    Checks.checkNotNull(apiData);
                                    apiData.defaultToBilling = true;
                                } else {
                                    if (ApiData.instance == null) {
                                        ApiData.instance = new ApiData();
                                    }
                                    ApiData apiData = ApiData.instance;
                                    Checks.checkNotNull(apiData);
                                    apiData.forceShipToBilling = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            ApiData apiData = ApiData.instance;
                            Checks.checkNotNull(apiData);
                            apiData.forceShipToBilling = true;
                        }
                    }
                    // From the cart, the address is stored on the device and the user moves on to
                    // the next screen. Otherwise it is sent to the server as a profile update.
                    if (billingDetailsFragment.fromCartScreen) {
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        Checks.checkNotNull(ApiData.instance);
                        Context context = billingDetailsFragment.requireContext();
                        Checks.checkNotNullExpressionValue(context, "requireContext()");
                        // Billing is saved whichever branch follows.
                        ApiData.saveBilling(context, billing);
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        ApiData apiData = ApiData.instance;
                        Checks.checkNotNull(apiData);
                        // When shipping must match billing, the shipping screen is skipped.
                        // Shipping is built from the billing inputs and stored, then the address
                        // screen opens. Shipping takes no email or phone.
                        if (apiData.forceShipToBilling) {
                            Shipping shipping = new Shipping(String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).addressInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).address2Input.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).cityInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).companyInput.getText()), country, String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).firstNameInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).lastNameInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).zipcodeInput.getText()), state);
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            Checks.checkNotNull(ApiData.instance);
                            Context shippingContext = billingDetailsFragment.requireContext();
                            Checks.checkNotNullExpressionValue(shippingContext, "requireContext()");
                            ApiData.saveShipping(shippingContext, shipping);
                            AddressFragment addressFragment = new AddressFragment();
                            Bundle bundle = new Bundle();
                            // Always true here, since this branch runs only when fromCartScreen is
                            // set.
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
                        // Without login data, the click ends here with no feedback and nothing
                        // saved.
                        LoginData loginData = billingDetailsFragment.loginData;
                        if (loginData != null) {
                            View progressBar = ((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).progressBar;
                            Checks.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                            // 0 is View.VISIBLE; this method never hides the progress bar again.
                            progressBar.setVisibility(0);
                            UserProfileViewModel userProfileViewModel = (UserProfileViewModel) billingDetailsFragment.getViewModel();
                            DefaultData defaultData = billingDetailsFragment.defaultData;
                            // defaultData must be assigned before a valid submit made outside the
                            // cart.
                            if (defaultData == null) {
                                Checks.throwUninitializedPropertyAccessException("defaultData");
                                throw null;
                            }
                            ApiVersionInfo api_version_info = defaultData.getApi_version_info();
                            ApiAmsWcGetUserProfile api_ams_wc_get_user_profile;
                            // apiUrl stays null if the version info or its profile entry is
                            // missing, and the check below then throws.
                            if (!(api_version_info == null || (api_ams_wc_get_user_profile = api_version_info.getApi_ams_wc_get_user_profile()) == null)) {
                                apiUrl = api_ams_wc_get_user_profile.getApiUrl();
                            }
                            Checks.checkNotNull(apiUrl);
                            String token_type = loginData.getToken_type();
                            String access_token = loginData.getAccess_token();
                            // The header value is the type and the token joined by one space:
                            // "Bearer" and "abc123" give "Bearer abc123". A null part becomes
                            // "null".
                            String token = token_type + " " + access_token;
                            HashMap params = new HashMap();
                            // The request body always carries billing, and carries shipping only
                            // when shipping is forced to match billing.
                            params.put("billing", billing);
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            ApiData apiData = ApiData.instance;
                            Checks.checkNotNull(apiData);
                            if (apiData.forceShipToBilling) {
                                params.put("shipping", new Shipping(String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).addressInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).address2Input.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).cityInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).companyInput.getText()), country, String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).firstNameInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).lastNameInput.getText()), String.valueOf(((FragmentCheckoutBinding) billingDetailsFragment.getBinding()).zipcodeInput.getText()), state));
                            }
                            Unit unit = Unit.INSTANCE;
                            Checks.checkNotNullParameter(token, "token");
                            // The update runs in the view model's coroutine scope, not on this
                            // click's call stack.
                            Logger2.launch(ViewModelScopeUtils.getViewModelScope(userProfileViewModel), null, 0, new UpdateBillingDetailsCoroutine(userProfileViewModel, apiUrl, token, params, null), 3);
                        }
                    }
                }
                return;
            case 4:
                GettingStartedFragment gettingStartedFragment = (GettingStartedFragment) target;
                int gettingStartedDefault = GettingStartedFragment.DEFAULT_VALUE;
                Checks.checkNotNullParameter(gettingStartedFragment, "this$0");
                String eventName = h_2.C;
                String eventValue = h_2.D;
                String defaultText = PriceFormatter.DEFAULT_TEXT;
                Context context = gettingStartedFragment.requireContext();
                Checks.checkNotNullExpressionValue(context, "requireContext()");
                String appName = gettingStartedFragment.getString(R.string.app_name);
                Checks.checkNotNullExpressionValue(appName, "getString(R.string.app_name)");
                // The event is logged on every click, before connectivity is checked.
                PriceFormatter.logEvent(context, eventName, eventValue, appName);
                View progressBar = ((GettingStartedBinding) gettingStartedFragment.getBinding()).progressBar;
                Checks.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                progressBar.setVisibility(0);
                Context networkContext = gettingStartedFragment.requireContext();
                Checks.checkNotNullExpressionValue(networkContext, "requireContext()");
                // Offline, the default data stored on the device is handled directly. Online, it
                // is fetched from baseUrl plus "/api/default" and delivered through the observer
                // registered below.
                if (!PriceFormatter.isNetworkAvailable(networkContext)) {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Checks.checkNotNull(ApiData.instance);
                    Context offlineContext = gettingStartedFragment.requireContext();
                    Checks.checkNotNullExpressionValue(offlineContext, "requireContext()");
                    gettingStartedFragment.handleDefaultData(ApiData.getDefaultData(offlineContext));
                } else {
                    SplashViewModel splashViewModel = (SplashViewModel) gettingStartedFragment.getViewModel();
                    String url = ApiConfig.baseUrl.concat("/api/default");
                    Checks.checkNotNullParameter(url, "url");
                    Logger2.launch(ViewModelScopeUtils.getViewModelScope(splashViewModel), null, 0, new DefaultDataV2Fetch(splashViewModel, url, null), 3);
                    ((SplashViewModel) gettingStartedFragment.getViewModel()).defaultDataResult.observe(gettingStartedFragment.getViewLifecycleOwner(), new DefaultDataObserver2(gettingStartedFragment));
                }
                return;
            default:
                PaymentMethodFragment paymentMethodFragment = (PaymentMethodFragment) target;
                int paymentMethodIndex = PaymentMethodFragment.DEFAULT_INDEX;
                Checks.checkNotNullParameter(paymentMethodFragment, "this$0");
                // With no method selected, the list plays the error animation and nothing is
                // saved.
                if (paymentMethodFragment.selectedMethod == null) {
                    ((PaymentMethodBinding) paymentMethodFragment.getBinding()).paymentMethodsView.startAnimation(AnimationUtils.loadAnimation(paymentMethodFragment.requireContext(), R.anim.error_animation));
                } else {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Checks.checkNotNull(ApiData.instance);
                    Context paymentContext = paymentMethodFragment.requireContext();
                    Checks.checkNotNullExpressionValue(paymentContext, "requireContext()");
                    PaymentMethodResponse paymentMethodResponse = paymentMethodFragment.selectedMethod;
                    Checks.checkNotNull(paymentMethodResponse);
                    // The selection is stored as JSON under payment_method_response in
                    // CMS_SHARED_PREFERENCES; mode 0 is private.
                    String json = new Gson().toJson(paymentMethodResponse);
                    Checks.checkNotNullExpressionValue(json, "Gson().toJson(shippingMethodResponse)");
                    SharedPreferences.Editor edit = paymentContext.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
                    edit.putString("payment_method_response", json);
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so a read made right after this sees the new value.
                    edit.apply();
                    paymentMethodFragment.navigateTo(new PaymentFragment());
                }
                return;
        }
    }
}
