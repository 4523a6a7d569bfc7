/*
 * Dispatches clicks by action number. The handled clicks are cancel on the login view, select on
 * the settings view, one level back in the sub side menu, and the title bar's menu button. It also
 * handles navigation from the address, attribute and transaction result screens. The stored target
 * is cast to the type its action expects. The sub-menu branch treats menuStack as a stack of
 * visited items whose last entry is the level on screen, and it refills an adapter from the new
 * top after popping.
 */
package app.listeners2;

import android.os.Bundle;
import android.view.View;

import com.obvomex.baselibrary.login.AMSLoginView;
import com.obvomex.baselibrary.settings.AMSSettingView;
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;

import app.databinding.BottomBarBinding;

import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import app.dashboard.AddressFragment;
import app.dashboard.CartFragment2;
import app.dashboard.DashboardFragment;
import app.dashboard.AttributeFragment;
import app.dashboard.ShippingDetailsFragment;
import app.dashboard.TransactionResultFragment;


import model.MenuItem;

import com.obvomex.baselibrary.settings.SettingsPresenter;

import sidemenu.MenuAdapter;
import sidemenu.SideMenuAdapter;
import com.obvomex.baselibrary.sidemenu.SideMenuCallback;

import titlebar.TitleBarController;


public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public NavigationClickListener(int i, Object obj) {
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
                // If the listener (here) or the presenter (in action 1) is not set, the click does
                // nothing.
                LoginViewListener loginViewListener = aMSLoginView.listener;
                if (loginViewListener != null) {
                    loginViewListener.onCancel();
                    return;
                }
                return;
            case 1:
                AMSSettingView aMSSettingView = (AMSSettingView) obj;
                int settingViewIndex = AMSSettingView.DEFAULT_INDEX;
                SettingsPresenter settingsPresenter = aMSSettingView.presenter;
                if (settingsPresenter != null) {
                    settingsPresenter.onSelectClick();
                    return;
                }
                return;
            case 2:
                AMSSubSideMenuView aMSSubSideMenuView = (AMSSubSideMenuView) obj;
                int subMenuIndex = AMSSubSideMenuView.DEFAULT_INDEX;
                List<MenuItem> arrayList = aMSSubSideMenuView.menuStack;
                // At the top level the sub-menu is left; otherwise go up one level
                if (arrayList.isEmpty() || arrayList.size() == 1) {
                    // When one entry is left, it is popped so the stack is empty on exit. An
                    // already empty stack just exits.
                    if (arrayList.size() == 1) {
                        if (arrayList.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        arrayList.remove(arrayList.size() - 1);
                    }
                    SideMenuCallback sideMenuCallback = aMSSubSideMenuView.callback;
                    if (sideMenuCallback != null) {
                        sideMenuCallback.onSubMenuExit();
                        return;
                    }
                    return;
                }
                if (arrayList.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                // Example: with the stack Shop, Shoes, Running, the pop removes Running, titles
                // the view "Shoes" and lists the sub-items of Shoes.
                arrayList.remove(arrayList.size() - 1);
                MenuItem lastItem = arrayList.get(arrayList.size() - 1);
                String str = lastItem.getName();
                // A null name becomes an empty title, and null sub-items become an empty list, so
                // the adapter is not handed a null list.
                if (str == null) {
                    str = "";
                }
                aMSSubSideMenuView.setTitleName(str);
                List<MenuItem> list = lastItem.getSubItems();
                TypeIntrinsics.asMutableList(list);
                if (list == null) {
                    list = new ArrayList<>();
                }
                // sideMenuAdapter takes precedence. menuAdapter is updated only when
                // sideMenuAdapter is null, and notifyDataSetChanged redraws the whole list.
                SideMenuAdapter sideMenuAdapter = aMSSubSideMenuView.sideMenuAdapter;
                if (sideMenuAdapter != null) {
                    sideMenuAdapter.setItems(list);
                    sideMenuAdapter.notifyDataSetChanged();
                    return;
                }
                MenuAdapter menuAdapter = aMSSubSideMenuView.menuAdapter;
                if (menuAdapter != null) {
                    menuAdapter.items = list;
                    menuAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                AMSWebViewTitleBar aMSWebViewTitleBar = (AMSWebViewTitleBar) obj;
                int titleBarIndex = AMSWebViewTitleBar.DEFAULT_INDEX;
                try {
                    // The clicked view is handed to onMenuClick. Any exception is printed and
                    // swallowed, so it does not propagate out of onClick.
                    TitleBarController titleBarController = aMSWebViewTitleBar.controller;
                    if (titleBarController != null) {
                        titleBarController.onMenuClick(view);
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
                ShippingDetailsFragment shippingDetailsFragment = new ShippingDetailsFragment();
                Bundle bundle = new Bundle();
                // The address screen's fromCartScreen flag is carried to ShippingDetailsFragment
                // under from_cart_screen. The arguments bundle is set before navigating.
                bundle.putBoolean("from_cart_screen", addressFragment.fromCartScreen);
                shippingDetailsFragment.setArguments(bundle);
                addressFragment.navigateTo(shippingDetailsFragment);
                return;
            case 5:
                AttributeFragment productDetailFragment = (AttributeFragment) obj;
                // After navigating to the cart, the bottom bar's root is hidden (8 is View.GONE).
                productDetailFragment.navigateTo(new CartFragment2());
                View bottomRoot = ((BottomBarBinding) productDetailFragment.getBinding()).getBottomView().getRoot();
                bottomRoot.setVisibility(8);
                return;
            default:
                TransactionResultFragment transactionResultFragment = (TransactionResultFragment) obj;
                int transactionIndex = TransactionResultFragment.CONTENT_INDEX;
                // Any action other than 0 to 5 leaves the transaction result screen for a new
                // DashboardFragment.
                transactionResultFragment.navigateTo(new DashboardFragment());
                return;
        }
    }
}
