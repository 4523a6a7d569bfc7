/*
 * Routes clicks from several screens through one listener class: the constructor stores an action
 * number and a target object, and onClick casts the target to the type that action expects and
 * runs that screen's handler. Action 0 validates the login form and hands the entered values to
 * the login view's listener. Actions 1 to 3 forward back or close clicks to a presenter, callback
 * or controller. Action 4 records the address screen's account choices before moving on, and
 * action 5 toggles the shipping section. Any other number validates and submits the profile name
 * form. A target of the wrong type for its action fails at the cast with a ClassCastException.
 */
package app.listeners2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Patterns;
import android.view.View;

import android.widget.EditText;
import kotlin.Lazy;

import com.obvomex.baselibrary.login.AMSLoginView;
import com.obvomex.baselibrary.settings.AMSSettingView;
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;
import com.galvaNor.app252098.R;
import com.galvanor.app252098.network.models.defaultData.ApiAmsWcGetUserProfile;
import com.galvanor.app252098.network.models.defaultData.ApiVersionInfo;
import com.galvanor.app252098.network.models.defaultData.DefaultData;
import com.galvanor.app252098.network.models.login.LoginData;
import com.google.android.material.textfield.TextInputLayout;

import bindings.CheckoutFieldBinding;
import app.databinding.FragmentAddressBinding;
import app.databinding.NameFormBinding;

import androidx.core.content.ContextCompat;


import java.util.HashMap;

import app.dashboard.AddressFragment;
import app.dashboard.AdditionalFieldsFragment;
import app.dashboard.CheckoutFieldsFragment;
import app.dashboard.EditProfileFragment;

import app.viewmodel.ToggleStateViewModel;
import app.viewmodel.ProfileViewModel;

import kotlin.Unit;

import com.obvomex.baselibrary.settings.SettingsPresenter;

import com.obvomex.baselibrary.sidemenu.SideMenuCallback;

import titlebar.TitleBarController;

/**
 * One instance serves one button. Both fields are final, so the listener carries no state of its
 * own from one click to the next; all state it changes lives on the target.
 */
public final class FormClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The action number selects the branch in onClick, and the object is the screen or view that
     * branch reads and changes.
     */
    public FormClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // empty is reused for the password check in action 0. valid stays 1 unless the profile
        // form in the default branch finds a blank name.
        boolean empty = false;
        int valid = 1;
        Object obj = this.target;
        switch (this.action) {
            case 0:
                // The checks run in a fixed order and stop at the first failure: empty email, then
                // malformed email, then an empty password if a password is required. Only input
                // that passes every check reaches the listener.
                AMSLoginView aMSLoginView = (AMSLoginView) obj;
                int loginViewIndex = AMSLoginView.DEFAULT_INDEX;
                TextInputLayout textInputLayout = aMSLoginView.tilEmail;
                // str starts as null. When no errorMessages object is set, setError(null) is
                // called, which leaves the field with no error text instead of showing a message.
                String str = null;
                if (textInputLayout == null) {
                    // throw null raises a NullPointerException, so a login view whose fields are
                    // not bound yet fails at this point.
                    throw null;
                }
                // Both errors are cleared first, so a message from an earlier attempt does not
                // stay on a field that is now valid.
                textInputLayout.setError("");
                TextInputLayout textInputLayout2 = aMSLoginView.tilPassword;
                if (textInputLayout2 == null) {
                    throw null;
                }
                textInputLayout2.setError("");
                EditText emailField = aMSLoginView.etEmail;
                if (emailField == null) {
                    throw null;
                }
                if (String.valueOf(emailField.getText()).length() == 0 ? true : empty) {
                    TextInputLayout textInputLayout3 = aMSLoginView.tilEmail;
                    if (textInputLayout3 == null) {
                        throw null;
                    }
                    LoginErrorMessages loginErrorMessages = aMSLoginView.errorMessages;
                    if (loginErrorMessages != null) {
                        str = loginErrorMessages.emailRequiredMessage;
                    }
                    textInputLayout3.setError(str);
                    return;
                }
                EditText emailField2 = aMSLoginView.etEmail;
                if (emailField2 == null) {
                    throw null;
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(String.valueOf(emailField2.getText())).matches()) {
                    TextInputLayout textInputLayout4 = aMSLoginView.tilEmail;
                    if (textInputLayout4 == null) {
                        throw null;
                    }
                    LoginErrorMessages loginErrorMessages2 = aMSLoginView.errorMessages;
                    if (loginErrorMessages2 != null) {
                        str = loginErrorMessages2.emailInvalidMessage;
                    }
                    textInputLayout4.setError(str);
                    return;
                }
                // When no password is needed, only the email is reported, through onEmailChanged.
                // The password field is not read at all.
                if (!aMSLoginView.passwordRequired) {
                    LoginViewListener loginViewListener = aMSLoginView.listener;
                    if (loginViewListener != null) {
                        EditText emailField3 = aMSLoginView.etEmail;
                        if (emailField3 == null) {
                            throw null;
                        }
                        loginViewListener.onEmailChanged(String.valueOf(emailField3.getText()));
                        return;
                    }
                    return;
                }
                EditText passwordField = aMSLoginView.etPassword;
                if (passwordField == null) {
                    throw null;
                }
                // Only length 0 counts as blank. A password made only of spaces has a non-zero
                // length and passes this check.
                if (String.valueOf(passwordField.getText()).length() == 0) {
                    empty = true;
                }
                if (empty) {
                    TextInputLayout textInputLayout5 = aMSLoginView.tilPassword;
                    if (textInputLayout5 == null) {
                        throw null;
                    }
                    LoginErrorMessages loginErrorMessages3 = aMSLoginView.errorMessages;
                    if (loginErrorMessages3 != null) {
                        str = loginErrorMessages3.passwordRequiredMessage;
                    }
                    textInputLayout5.setError(str);
                    return;
                }
                // signInMode chooses the call. When true, the email and password are submitted as
                // credentials; when false, the same pair goes to onPasswordReset. With no listener
                // set, valid input is silently dropped.
                if (aMSLoginView.signInMode) {
                    LoginViewListener loginViewListener2 = aMSLoginView.listener;
                    if (loginViewListener2 != null) {
                        EditText emailField4 = aMSLoginView.etEmail;
                        if (emailField4 == null) {
                            throw null;
                        }
                        String valueOf = String.valueOf(emailField4.getText());
                        EditText passwordField2 = aMSLoginView.etPassword;
                        if (passwordField2 != null) {
                            loginViewListener2.onCredentialsSubmitted(valueOf, String.valueOf(passwordField2.getText()));
                            return;
                        } else {
                            throw null;
                        }
                    }
                    return;
                }
                LoginViewListener loginViewListener3 = aMSLoginView.listener;
                if (loginViewListener3 != null) {
                    EditText emailField5 = aMSLoginView.etEmail;
                    if (emailField5 == null) {
                        throw null;
                    }
                    String valueOf2 = String.valueOf(emailField5.getText());
                    EditText passwordField3 = aMSLoginView.etPassword;
                    if (passwordField3 != null) {
                        loginViewListener3.onPasswordReset(valueOf2, String.valueOf(passwordField3.getText()));
                        return;
                    } else {
                        throw null;
                    }
                }
                return;
            case 1:
                // Actions 1 to 3 only forward the click. When the presenter, callback or
                // controller is null, the click does nothing.
                AMSSettingView aMSSettingView = (AMSSettingView) obj;
                int settingViewIndex = AMSSettingView.DEFAULT_INDEX;
                SettingsPresenter settingsPresenter = aMSSettingView.presenter;
                if (settingsPresenter != null) {
                    settingsPresenter.onBackClick();
                    return;
                }
                return;
            case 2:
                AMSSideMenuView aMSSideMenuView = (AMSSideMenuView) obj;
                int sideMenuIndex = AMSSideMenuView.DEFAULT_INDEX;
                SideMenuCallback sideMenuCallback = aMSSideMenuView.callback;
                if (sideMenuCallback != null) {
                    sideMenuCallback.onMenuClose();
                    return;
                }
                return;
            case 3:
                AMSWebViewTitleBar aMSWebViewTitleBar = (AMSWebViewTitleBar) obj;
                int titleBarIndex = AMSWebViewTitleBar.DEFAULT_INDEX;
                // Any exception thrown by the controller's back handler is printed and swallowed,
                // so this click cannot propagate an error out of onClick.
                try {
                    TitleBarController titleBarController = aMSWebViewTitleBar.controller;
                    if (titleBarController != null) {
                        titleBarController.onBackClick();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                AddressFragment addressFragment = (AddressFragment) obj;
                int addressIndex = AddressFragment.DEFAULT_INDEX;
                // Both flags are written to the ToggleStateViewModel before
                // AdditionalFieldsFragment is shown. Each flag is true only when its row is
                // visible (0 is View.VISIBLE) and accountActionShown is set. For example, a
                // visible create row, a gone update row and the flag on give createAccount true
                // and updateAccount false.
                Lazy stateLazy = addressFragment.stateViewModel;
                ToggleStateViewModel value = (ToggleStateViewModel) stateLazy.getValue();
                View createAccountView = ((FragmentAddressBinding) addressFragment.getBinding()).clCreateAccount;
                // accountActionShown is the same flag that the check-icon branches of
                // MenuClickListener and ToggleClickListener flip on each tap.
                value.getCreateAccount().setValue(Boolean.valueOf((createAccountView.getVisibility() == 0) && addressFragment.accountActionShown));
                ToggleStateViewModel value2 = (ToggleStateViewModel) stateLazy.getValue();
                View updateAccountView = ((FragmentAddressBinding) addressFragment.getBinding()).clUpdateAccount;
                value2.getUpdateAccount().setValue(Boolean.valueOf((updateAccountView.getVisibility() == 0) && addressFragment.accountActionShown));
                addressFragment.navigateTo(new AdditionalFieldsFragment());
                return;
            case 5:
                CheckoutFieldsFragment checkoutFieldsFragment = (CheckoutFieldsFragment) obj;
                int checkoutIndex = CheckoutFieldsFragment.DEFAULT_INDEX;
                // shipToBilling flips on each click. Going from true to false hides the shipping
                // container (8 is View.GONE) and shows the unchecked icon. Going from false to
                // true shows the container and the tick icon, so the flag and the icon stay in
                // step.
                if (checkoutFieldsFragment.shipToBilling) {
                    checkoutFieldsFragment.shipToBilling = false;
                    View shippingContainer = ((CheckoutFieldBinding) checkoutFieldsFragment.getBinding()).llContainerShipping;
                    shippingContainer.setVisibility(8);
                    CheckoutFieldBinding checkoutBinding = (CheckoutFieldBinding) checkoutFieldsFragment.getBinding();
                    Context requireContext = checkoutFieldsFragment.requireContext();
                    Drawable drawable = ContextCompat.getDrawable(requireContext, R.drawable.unchecked);
                    checkoutBinding.ivShippingCheck.setImageDrawable(drawable);
                    return;
                }
                checkoutFieldsFragment.shipToBilling = true;
                View shippingContainer2 = ((CheckoutFieldBinding) checkoutFieldsFragment.getBinding()).llContainerShipping;
                shippingContainer2.setVisibility(0);
                CheckoutFieldBinding checkoutBinding2 = (CheckoutFieldBinding) checkoutFieldsFragment.getBinding();
                Context requireContext2 = checkoutFieldsFragment.requireContext();
                Drawable drawable2 = ContextCompat.getDrawable(requireContext2, R.drawable.ic_tick);
                checkoutBinding2.ivShippingCheck.setImageDrawable(drawable2);
                return;
            default:
                // Both name errors are cleared first. The first name is checked, and the last name
                // is checked only when the first name is filled, so at most one error shows per
                // click. A null or zero-length text counts as blank.
                EditProfileFragment editProfileFragment = (EditProfileFragment) obj;
                int editProfileIndex = EditProfileFragment.DEFAULT_INDEX;
                ((NameFormBinding) editProfileFragment.getBinding()).tilFirstName.setError("");
                ((NameFormBinding) editProfileFragment.getBinding()).tilLastName.setError("");
                CharSequence firstName = ((NameFormBinding) editProfileFragment.getBinding()).etFirstName.getText();
                if (firstName == null || firstName.length() == 0) {
                    ((NameFormBinding) editProfileFragment.getBinding()).tilFirstName.setError(editProfileFragment.getString(R.string.first_name));
                    valid = 0;
                } else {
                    CharSequence text = ((NameFormBinding) editProfileFragment.getBinding()).etLastName.getText();
                    if (text == null || text.length() == 0) {
                        ((NameFormBinding) editProfileFragment.getBinding()).tilLastName.setError(editProfileFragment.getString(R.string.last_name));
                        valid = 0;
                    }
                }
                // Only a valid form shows the progress bar and, when loginData is present, calls
                // editProfile. Without loginData the bar is hidden again and nothing is sent.
                if (valid != 0) {
                    View progressBar = ((NameFormBinding) editProfileFragment.getBinding()).progressBar;
                    progressBar.setVisibility(0);
                    LoginData loginData = editProfileFragment.loginData;
                    if (loginData != null) {
                        ProfileViewModel profileViewModel = (ProfileViewModel) editProfileFragment.getViewModel();
                        DefaultData defaultData = editProfileFragment.defaultData;
                        // Once loginData is present, defaultData must be set too; a null value
                        // here throws a NullPointerException.
                        if (defaultData == null) {
                            throw null;
                        }
                        // Any link in the chain to the profile endpoint may be null. A missing
                        // link leaves the URL null, and that null URL is still passed to
                        // editProfile.
                        ApiVersionInfo api_version_info = defaultData.getApi_version_info();
                        String str2 = null;
                        if (api_version_info != null) {
                            ApiAmsWcGetUserProfile api_ams_wc_get_user_profile = api_version_info.getApi_ams_wc_get_user_profile();
                            if (api_ams_wc_get_user_profile != null) {
                                str2 = api_ams_wc_get_user_profile.getApiUrl();
                            }
                        }
                        // The authorization value is the token type, a space, then the token. For
                        // example, type "Bearer" with token "abc" gives "Bearer abc". A null part
                        // is appended as the text "null".
                        String token_type = loginData.getToken_type();
                        String access_token = loginData.getAccess_token();
                        StringBuilder builder = new StringBuilder();
                        builder.append(token_type);
                        builder.append(" ");
                        builder.append(access_token);
                        String sb = builder.toString();
                        // The request body holds the current text of both fields under the keys
                        // first_name and last_name. The text is read again from the views rather
                        // than reused from the checks above.
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("first_name", String.valueOf(((NameFormBinding) editProfileFragment.getBinding()).etFirstName.getText()));
                        hashMap.put("last_name", String.valueOf(((NameFormBinding) editProfileFragment.getBinding()).etLastName.getText()));
                        Unit unit = Unit.INSTANCE;
                        profileViewModel.editProfile(str2, sb, hashMap);
                        return;
                    }
                    progressBar.setVisibility(8);
                    return;
                }
                return;
        }
    }
}
