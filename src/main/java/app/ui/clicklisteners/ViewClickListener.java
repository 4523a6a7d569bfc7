/*
 * Routes clicks from many screens through one View.OnClickListener: the int type fixed at
 * construction picks a branch, and target is cast to the object that branch expects, so a
 * mismatched pair throws ClassCastException on click. Branches either forward the click to a
 * callback held by a custom view (forgot-password submit, settings, side menu, web-view title bar
 * close), open a screen (chat), or read and act on a fragment's form (change password, blog grid
 * toggle, quantity decrement). Any type outside 0 to 7 falls into the shipping-method branch,
 * which stores the chosen method, sums its cost and tax, and picks the next checkout screen.
 */
package app.ui.clicklisteners;

import app.storage.SessionStorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatEditText;

import com.obvomex.baselibrary.forgotPassword.AMSForgotPasswordView;
import com.obvomex.baselibrary.settings.AMSSettingView;
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;
import com.galvaNor.app252098.R;
import com.galvanor.app252098.network.ApiData;
import com.galvanor.app252098.network.models.defaultData.ApiAmsWcPostUserProfileChangePassword;
import com.galvanor.app252098.network.models.defaultData.ApiVersionInfo;
import com.galvanor.app252098.network.models.defaultData.AppSettings;
import com.galvanor.app252098.network.models.defaultData.CheckoutSettings;
import com.galvanor.app252098.network.models.defaultData.DefaultData;
import com.galvanor.app252098.network.models.defaultData.Theme;
import com.galvanor.app252098.network.models.login.LoginData;
import com.galvanor.app252098.network.models.shipping.ShippingMethodResponse;
import com.galvanor.app252098.ui.activities.HomeActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import databinding.FragmentChangePasswordBinding;
import app.databinding.BottomBarBinding;
import com.galvaNor.app252098.databinding.FragmentShippingMethodBinding;

import java.util.HashMap;
import java.util.Objects;

import app.dashboard.ChangePasswordFragment;
import app.dashboard.ShippingMethodFragment;
import app.dashboard.ChatFragment;
import app.dashboard.PaymentMethodFragment;
import app.dashboard.ProcessingOrderFragment;
import app.dashboard.BlogListFragment;
import app.dashboard.AttributeFragment;

import app.viewmodel.ProfileViewModel;

import com.obvomex.baselibrary.settings.SettingsPresenter;

import com.obvomex.baselibrary.sidemenu.SideMenuCallback;

import app.base.BaseFragment;

import titlebar.TitleBarController;

import app.util.Session;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Only cast inside onClick, never checked here, so it must match the type passed with it.
     */
    public final Object target;
    // Selects which view's click this listener handles.
    public final int type;

    public ViewClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends in its own return; no case falls through into the next.
        switch (type) {
            case 0: {
                AMSForgotPasswordView amsForgotPasswordView = (AMSForgotPasswordView) target;
                TextInputLayout textInputLayout = amsForgotPasswordView.tilEmail;
                // Clears the error left by an earlier click before the text is checked again.
                textInputLayout.setError("");
                AppCompatEditText emailInput = amsForgotPasswordView.etEmail;
                // Empty and malformed input both end with the error set to null and no call to the
                // listener; only text accepted by Patterns.EMAIL_ADDRESS is submitted.
                if (String.valueOf(emailInput.getText()).length() == 0) {
                    TextInputLayout textInputLayout2 = amsForgotPasswordView.tilEmail;
                    textInputLayout2.setError(null);
                } else {
                    AppCompatEditText emailInput2 = amsForgotPasswordView.etEmail;
                    if (!Patterns.EMAIL_ADDRESS.matcher(String.valueOf(emailInput2.getText())).matches()) {
                        TextInputLayout textInputLayout3 = amsForgotPasswordView.tilEmail;
                        textInputLayout3.setError(null);
                    } else {
                        // With no listener attached, a valid address is accepted but nothing is
                        // sent.
                        LoginErrorMessages loginErrorMessages = amsForgotPasswordView.listener;
                        if (loginErrorMessages != null) {
                            AppCompatEditText emailInput3 = amsForgotPasswordView.etEmail;
                            loginErrorMessages.onSubmit(String.valueOf(emailInput3.getText()));
                        }
                    }
                }
                return;
            }
            case 1: {
                AMSSettingView aMSSettingView = (AMSSettingView) target;
                // The click is forwarded only when a presenter has been attached; otherwise it is
                // ignored.
                SettingsPresenter settingsPresenter = aMSSettingView.presenter;
                if (settingsPresenter != null) {
                    settingsPresenter.onSettingsClick();
                    return;
                }
                return;
            }
            case 2: {
                AMSSideMenuView aMSSideMenuView = (AMSSideMenuView) target;
                // Same pattern as the settings branch: a missing callback makes the click a no-op.
                SideMenuCallback sideMenuCallback = aMSSideMenuView.callback;
                if (sideMenuCallback != null) {
                    sideMenuCallback.onMenuClick();
                    return;
                }
                return;
            }
            case 3: {
                AMSWebViewTitleBar aMSWebViewTitleBar = (AMSWebViewTitleBar) target;
                // Exceptions thrown while the controller handles CLOSE are printed and swallowed
                // rather than propagated out of onClick.
                try {
                    TitleBarController titleBarController = aMSWebViewTitleBar.controller;
                    if (titleBarController != null) {
                        titleBarController.onButtonClick(AMSTitleBar.LeftButton.CLOSE);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4: {
                HomeActivity homeActivity = (HomeActivity) target;
                // A new ChatFragment is built on each click and handed to the activity with the
                // flag true.
                homeActivity.loadFragment(new ChatFragment(), true);
                return;
            }
            case 5: {
                // Starts true and is cleared by whichever check fails first.
                boolean isValid = true;
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) target;
                ((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).tilOldPassword.setError("");
                ((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).tilNewPassword.setError("");
                ((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).tilConfirmPassword.setError("");
                // The else-if chain stops at the first failure, so at most one field shows an
                // error per click, checked in this order: old empty, new empty, confirm empty, new
                // and confirm differ, new shorter than 8. Example: new and confirm both "abc1234"
                // pass the match check, then length 7 < 8 puts the length error on the
                // new-password field.
                if (String.valueOf(((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).etOldPassword.getText()).length() == 0) {
                    ((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).tilOldPassword.setError(changePasswordFragment.getString(R.string.enteroldPass));
                    isValid = false;
                } else if (String.valueOf(((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).etNewPassword.getText()).length() == 0) {
                    ((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).tilNewPassword.setError(changePasswordFragment.getString(R.string.enter_your_password));
                    isValid = false;
                } else if (String.valueOf(((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).etConfirmPassword.getText()).length() == 0) {
                    ((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).tilConfirmPassword.setError(changePasswordFragment.getString(R.string.re_enter_password));
                    isValid = false;
                } else if (!String.valueOf(((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).etNewPassword.getText()).equals(String.valueOf(((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).etConfirmPassword.getText()))) {
                    ((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).tilConfirmPassword.setError(changePasswordFragment.getString(R.string.did_not_match));
                    isValid = false;
                } else if (String.valueOf(((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).etNewPassword.getText()).length() < 8) {
                    TextInputLayout textInputLayout4 = ((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).tilNewPassword;
                    Context requireContext = changePasswordFragment.requireContext();
                    textInputLayout4.setError(requireContext.getString(R.string.invalid_password_length, 8));
                    isValid = false;
                }
                // A valid form with no loginData does nothing: no progress bar and no request.
                if (isValid) {
                    LoginData loginData = changePasswordFragment.loginData;
                    if (loginData != null) {
                        View progressBar = ((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).progressBar;
                        // 0 is View.VISIBLE; the bar is shown before the request is built.
                        progressBar.setVisibility(0);
                        ProfileViewModel profileViewModel = (ProfileViewModel) changePasswordFragment.getViewModel();
                        DefaultData defaultData = changePasswordFragment.defaultData;
                        // apiUrl stays null unless api_version_info and its change-password entry
                        // are both present, and requireNonNull then throws NullPointerException;
                        // defaultData itself must be non-null, since its getter is called
                        // directly.
                        String apiUrl = null;
                        ApiVersionInfo api_version_info = defaultData.getApi_version_info();
                        if (api_version_info != null) {
                            ApiAmsWcPostUserProfileChangePassword api_ams_wc_post_user_profile_change_password = api_version_info.getApi_ams_wc_post_user_profile_change_password();
                            if (api_ams_wc_post_user_profile_change_password != null) {
                                apiUrl = api_ams_wc_post_user_profile_change_password.getApiUrl();
                            }
                        }
                        Objects.requireNonNull(apiUrl);
                        // The authorization value joins type and token with one space, e.g.
                        // "Bearer" and "xyz" give "Bearer xyz".
                        String token_type = loginData.getToken_type();
                        String access_token = loginData.getAccess_token();
                        // The confirmation is sent alongside the new password even though the two
                        // were already checked equal above.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("old_password", String.valueOf(((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).etOldPassword.getText()));
                        params.put("new_password", String.valueOf(((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).etNewPassword.getText()));
                        params.put("confirm_password", String.valueOf(((FragmentChangePasswordBinding) changePasswordFragment.getBinding()).etConfirmPassword.getText()));
                        profileViewModel.changePassword(apiUrl, token_type + " " + access_token, params);
                        return;
                    }
                    return;
                }
                return;
            }
            case 6: {
                BlogListFragment blogListFragment = (BlogListFragment) target;
                // The mode is set on the fragment first and then read back through getViewType, so
                // the stored preference is whatever that getter returns after the change.
                blogListFragment.setViewType("grid");
                Context requireContext2 = blogListFragment.requireContext();
                String viewType = blogListFragment.getViewType();
                // Mode 0 is Context.MODE_PRIVATE; apply updates the in-memory preferences at once
                // and writes them to disk asynchronously.
                SharedPreferences.Editor editor = requireContext2.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
                editor.putString("blogViewType", viewType);
                editor.apply();
                // Called last so the rebuild sees the view type already set on the fragment.
                blogListFragment.setupViews();
                return;
            }
            case 7: {
                BaseFragment productDetailFragment = (AttributeFragment) target;
                // The quantity is parsed from the displayed text; non-numeric text throws
                // NumberFormatException.
                int parseInt = Integer.parseInt(((BottomBarBinding) productDetailFragment.getBinding()).getTvProductQuantity().getText().toString());
                // The decrement is floored at 1: "3" becomes "2", while "1" is written back
                // unchanged.
                if (parseInt > 1) {
                    parseInt--;
                }
                ((BottomBarBinding) productDetailFragment.getBinding()).getTvProductQuantity().setText(String.valueOf(parseInt));
                return;
            }
            default: {
                // Reached for type 8 and any other value outside 0 to 7, including negatives.
                ShippingMethodFragment shippingMethodFragment = (ShippingMethodFragment) target;
                if (shippingMethodFragment.shippingResponse == null) {
                    // No shipping method chosen: shake the list.
                    Animation animation = AnimationUtils.loadAnimation(shippingMethodFragment.requireContext(), R.anim.error_animation);
                    ((FragmentShippingMethodBinding) shippingMethodFragment.getBinding()).shippingMethodsView.startAnimation(animation);
                } else {
                    // Creates the shared ApiData instance when none exists yet, so the
                    // requireNonNull after it cannot fail.
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Objects.requireNonNull(ApiData.instance);
                    Context requireContext3 = shippingMethodFragment.requireContext();
                    ShippingMethodResponse shippingMethodResponse = shippingMethodFragment.shippingResponse;
                    Objects.requireNonNull(shippingMethodResponse);
                    // The chosen method is saved as Gson JSON in SessionStorage under
                    // shipping_method_response before any navigation happens.
                    String json = new Gson().toJson(shippingMethodResponse);
                    SessionStorage.INSTANCE.saveString(requireContext3, "shipping_method_response", json);
                    ShippingMethodResponse shippingMethodResponse2 = shippingMethodFragment.shippingResponse;
                    String cost;
                    Float costValue;
                    // Cost must be present and numeric: a null cost leaves costValue null so
                    // requireNonNull throws, and text Float.parseFloat rejects throws
                    // NumberFormatException.
                    if (shippingMethodResponse2 != null && (cost = shippingMethodResponse2.getCost()) != null) {
                        costValue = Float.parseFloat(cost);
                    } else {
                        costValue = null;
                    }
                    Objects.requireNonNull(costValue);
                    float floatValue = costValue;
                    // Tax follows the same rule as cost, so a missing tax stops the click with
                    // NullPointerException instead of counting as zero.
                    Float taxValue = null;
                    ShippingMethodResponse shippingMethodResponse3 = shippingMethodFragment.shippingResponse;
                    if (shippingMethodResponse3 != null) {
                        String tax = shippingMethodResponse3.getTax();
                        if (tax != null) {
                            taxValue = Float.parseFloat(tax);
                        }
                    }
                    Objects.requireNonNull(taxValue);
                    // Shipping charge as cost plus tax, e.g. cost "4.50" and tax "0.50" give 5.0;
                    // it is compared to 0.0f exactly, so only values that parse to zero take the
                    // free path.
                    float floatValue2 = taxValue + floatValue;
                    // Only when both the fragment's subTotal (the cart total) and cost plus tax are exactly 0
                    // does checkout skip payment and open PaymentFragment with order_status
                    // "processing".
                    if (shippingMethodFragment.subTotal == 0.0f && floatValue2 == 0.0f) {
                        // Only this zero-total path passes order_status; the routes below pass no
                        // arguments.
                        ProcessingOrderFragment paymentFragment = new ProcessingOrderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("order_status", "processing");
                        paymentFragment.setArguments(bundle);
                        shippingMethodFragment.navigateTo(paymentFragment);
                    } else {
                        // The payment-screen flag comes from the session-wide Session.defaultData,
                        // not the fragment's copy; any null link in theme, app_settings or
                        // checkout_settings counts as off.
                        DefaultData defaultData2 = Session.defaultData;
                        boolean showPaymentMethods = false;
                        if (defaultData2 != null) {
                            Theme theme = defaultData2.getTheme();
                            if (theme != null) {
                                AppSettings app_settings = theme.getApp_settings();
                                if (app_settings != null) {
                                    CheckoutSettings checkout_settings = app_settings.getCheckout_settings();
                                    if (checkout_settings != null) {
                                        Integer show_payment_methods_screen_bool = checkout_settings.getShow_payment_methods_screen_bool();
                                        // Only the integer 1 turns the payment-methods screen on;
                                        // 0, any other value and null all skip it.
                                        if (show_payment_methods_screen_bool != null && show_payment_methods_screen_bool.intValue() == 1) {
                                            showPaymentMethods = true;
                                        }
                                    }
                                }
                            }
                        }
                        if (showPaymentMethods) {
                            shippingMethodFragment.navigateTo(new PaymentMethodFragment());
                        } else {
                            // With the flag off, a nonzero total goes straight to
                            // ProcessingOrderFragment without an order_status argument.
                            shippingMethodFragment.navigateTo(new ProcessingOrderFragment());
                        }
                    }
                }
                return;
            }
        }
    }
}
