/*
 * Dispatches clicks by action number. The handled clicks are login dismiss, settings confirm,
 * opening a web page from the title bar, the address screen's create-account check, and closing
 * bottom sheets. The stored object is cast to the type the action needs. The create-account branch
 * flips the same accountActionShown flag that MenuClickListener flips for the update-account
 * check. FormClickListener reads that flag when the address form moves on.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.o_2;

import com.obvomex.baselibrary.login.AMSLoginView;
import com.obvomex.baselibrary.settings.AMSSettingView;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;
import com.galvaNor.app252098.R;

import bindings.FragmentAddressBinding;

import compat.ContextHelper;

import common.Checks;

import app.dashboard.AddressFragment;
import app.dashboard.LanguageFragment;

import bottomsheet.BottomSheetHost;

import settings.SettingsPresenter;

public final class ToggleClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ToggleClickListener(int i, Object obj) {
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
                // If the listener (here) or the presenter (in action 1) is not set, the click does
                // nothing.
                LoginViewListener loginViewListener = aMSLoginView.listener;
                if (loginViewListener != null) {
                    loginViewListener.onDismiss();
                    return;
                }
                return;
            case 1:
                AMSSettingView aMSSettingView = (AMSSettingView) obj;
                int settingViewIndex = AMSSettingView.DEFAULT_INDEX;
                Checks.requireParameter(aMSSettingView, "this$0");
                SettingsPresenter settingsPresenter = aMSSettingView.presenter;
                if (settingsPresenter != null) {
                    settingsPresenter.onConfirmClick();
                    return;
                }
                return;
            case 2:
                AMSWebViewTitleBar aMSWebViewTitleBar = (AMSWebViewTitleBar) obj;
                int titleBarIndex = AMSWebViewTitleBar.DEFAULT_INDEX;
                Checks.requireParameter(aMSWebViewTitleBar, "this$0");
                // An ACTION_VIEW intent for a fixed web address is started from the title bar's
                // context, so the system chooses which app opens it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/"));
                Context context = aMSWebViewTitleBar.getContext();
                Object lock = ContextHelper.LOCK;
                ContextHelper.ActivityApi.startActivity(context, intent, null);
                return;
            case 3:
                AddressFragment addressFragment = (AddressFragment) obj;
                int addressIndex = AddressFragment.DEFAULT_INDEX;
                Checks.requireParameter(addressFragment, "this$0");
                FragmentAddressBinding addressBinding = (FragmentAddressBinding) addressFragment.getBinding();
                // The tap animation runs first. Then accountActionShown flips, and the
                // create-account icon shows the tick when the flag becomes true and the unchecked
                // image when it becomes false.
                Animation loadAnimation = AnimationUtils.loadAnimation(addressFragment.requireContext(), R.anim.view_tap);
                addressBinding.ivCreateAccountCheck.startAnimation(loadAnimation);
                if (addressFragment.accountActionShown) {
                    addressFragment.accountActionShown = false;
                    FragmentAddressBinding checkBinding = (FragmentAddressBinding) addressFragment.getBinding();
                    Context requireContext = addressFragment.requireContext();
                    Object lock2 = ContextHelper.LOCK;
                    Drawable drawable = ContextHelper.DrawableApi.getDrawable(requireContext, R.drawable.unchecked);
                    checkBinding.ivCreateAccountCheck.setImageDrawable(drawable);
                    return;
                }
                addressFragment.accountActionShown = true;
                FragmentAddressBinding checkBinding2 = (FragmentAddressBinding) addressFragment.getBinding();
                Context requireContext2 = addressFragment.requireContext();
                Object lock3 = ContextHelper.LOCK;
                Drawable drawable2 = ContextHelper.DrawableApi.getDrawable(requireContext2, R.drawable.ic_tick);
                checkBinding2.ivCreateAccountCheck.setImageDrawable(drawable2);
                return;
            case 4:
                LanguageFragment languageFragment = (LanguageFragment) obj;
                int languageIndex = LanguageFragment.defaultIndex;
                Checks.requireParameter(languageFragment, "this$0");
                // bottomSheetDialog must be set before this click. If it is set, it is dismissed;
                // if it is null, the branch ends in an exception.
                o_2 dialog = languageFragment.bottomSheetDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    Checks.throwUninitialized("bottomSheetDialog");
                    throw null;
                }
            // Any action other than 0 to 4 expects a BottomSheetHost as the target and closes it.
            default:
                ((BottomSheetHost) obj).close();
                return;
        }
    }
}
