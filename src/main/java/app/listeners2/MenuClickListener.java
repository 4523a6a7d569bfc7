/*
 * Dispatches clicks by action number to one of four targets, casting the stored object to the type
 * that action needs. Actions 0 and 1 forward back and header clicks to a listener or callback.
 * Action 2 toggles the address screen's update-account check, and any other number saves the
 * chosen language and starts AnimationActivity. The accountActionShown flag flipped here is the
 * same one ToggleClickListener flips and FormClickListener reads when leaving the address screen.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvomex.baselibrary.login.AMSLoginView;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;
import com.galvaNor.app252098.R;
import com.galvanor.app252098.network.models.customerLanguage.CustomerLanguageModel;
import com.galvanor.app252098.ui.activities.AnimationActivity;

import bindings.FragmentAddressBinding;

import compat.ContextHelper;

import common.Checks;

import app.dashboard.AddressFragment;
import app.dashboard.LanguageFragment;

import sidemenu.SideMenuCallback;

import text.Strings;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MenuClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                AMSLoginView aMSLoginView = (AMSLoginView) obj;
                int loginViewIndex = AMSLoginView.DEFAULT_INDEX;
                Checks.requireParameter(aMSLoginView, "this$0");
                // If the listener (here) or the callback (in action 1) is not set, the click does
                // nothing.
                LoginViewListener loginViewListener = aMSLoginView.listener;
                if (loginViewListener != null) {
                    loginViewListener.onBackPressed();
                    return;
                }
                return;
            case 1:
                AMSNewSliderMenu aMSNewSliderMenu = (AMSNewSliderMenu) obj;
                int sliderMenuIndex = AMSNewSliderMenu.DEFAULT_INDEX;
                Checks.requireParameter(aMSNewSliderMenu, "this$0");
                SideMenuCallback sideMenuCallback = aMSNewSliderMenu.callback;
                if (sideMenuCallback != null) {
                    sideMenuCallback.onHeaderClick();
                    return;
                }
                return;
            case 2:
                AddressFragment addressFragment = (AddressFragment) obj;
                int addressIndex = AddressFragment.DEFAULT_INDEX;
                Checks.requireParameter(addressFragment, "this$0");
                FragmentAddressBinding addressBinding = (FragmentAddressBinding) addressFragment.getBinding();
                // The tap animation plays on every click, before the state changes.
                Animation loadAnimation = AnimationUtils.loadAnimation(addressFragment.requireContext(), R.anim.view_tap);
                addressBinding.ivUpdateAccountCheck.startAnimation(loadAnimation);
                // Each click flips accountActionShown and sets the icon to match: true becomes
                // false with the unchecked image, and false becomes true with the tick.
                if (addressFragment.accountActionShown) {
                    addressFragment.accountActionShown = false;
                    FragmentAddressBinding checkBinding = (FragmentAddressBinding) addressFragment.getBinding();
                    Context requireContext = addressFragment.requireContext();
                    Object lock = ContextHelper.LOCK;
                    Drawable drawable = ContextHelper.DrawableApi.getDrawable(requireContext, R.drawable.unchecked);
                    checkBinding.ivUpdateAccountCheck.setImageDrawable(drawable);
                    return;
                }
                addressFragment.accountActionShown = true;
                FragmentAddressBinding checkBinding2 = (FragmentAddressBinding) addressFragment.getBinding();
                Context requireContext2 = addressFragment.requireContext();
                Object lock2 = ContextHelper.LOCK;
                Drawable drawable2 = ContextHelper.DrawableApi.getDrawable(requireContext2, R.drawable.ic_tick);
                checkBinding2.ivUpdateAccountCheck.setImageDrawable(drawable2);
                return;
            default:
                LanguageFragment languageFragment = (LanguageFragment) obj;
                int languageIndex = LanguageFragment.defaultIndex;
                Checks.requireParameter(languageFragment, "this$0");
                CustomerLanguageModel customerLanguageModel = languageFragment.languageData;
                // languageData must be set before a language row is tapped. When it is null, the
                // branch ends in an exception through throwUninitialized and throw null.
                if (customerLanguageModel != null) {
                    Context requireContext3 = languageFragment.requireContext();
                    Checks.requireExpression(requireContext3, "requireContext()");
                    // Only the part of the language code before the first "-" is stored. For
                    // example, "en-US" is saved as "en", and a code with no "-", such as "fr", is
                    // saved whole.
                    String str = (String) Strings.split(customerLanguageModel.getCode(), new String[]{"-"}, 0, 6).get(0);
                    Checks.requireParameter(str, "value");
                    // Both values go into the private CMS_SHARED_PREFERENCES file. apply() writes
                    // to disk in the background, but later reads of the same preferences already
                    // see the new values.
                    SharedPreferences.Editor edit = requireContext3.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
                    edit.putString("selected_language_code", str);
                    edit.apply();
                    Context requireContext4 = languageFragment.requireContext();
                    Checks.requireExpression(requireContext4, "requireContext()");
                    String name = customerLanguageModel.getName();
                    Checks.requireParameter(name, "value");
                    SharedPreferences.Editor edit2 = requireContext4.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
                    edit2.putString("selected_language_name", name);
                    edit2.apply();
                    // AnimationActivity is started only after both keys have been put and applied,
                    // so the new code and name are in preferences when it starts.
                    languageFragment.startActivity(new Intent(languageFragment.requireContext(), AnimationActivity.class));
                    return;
                }
                Checks.throwUninitialized("languageData");
                throw null;
        }
    }
}
