/*
 * Handles toolbar and header buttons on several screens, choosing the behaviour from the action
 * code fixed at construction and casting target to the matching view or fragment. Codes 0 and 1
 * switch post and app lists into grid or list form. Code 2 forwards a menu press, 3 delegates to a
 * page fragment, and 5 toggles the update-account tick on the checkout form. Code 4 and the
 * default open new fragments, with arguments built from the current screen. Changes such as
 * gridMode, layoutMode and updateAccountChecked are made on the target, and the listener keeps
 * nothing beyond its two final fields.
 */
package app.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.myapp.AMSMyAppsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.galvaNor.app252098.R;
import com.galvanor.app252098.network.models.defaultData.ApiAmsWcGetAllCategories;
import com.galvanor.app252098.network.models.defaultData.ApiVersionInfo;
import com.galvanor.app252098.network.models.defaultData.DefaultData;

import app.dashboard.ApplyCouponFragment;
import app.dashboard.CartFragment;
import app.dashboard.CheckoutFieldsFragment;
import app.dashboard.ProductCategoryFragment;
import app.dashboard.ProductListFragment2;
import bindings.CartBinding;
import bindings.CheckoutFieldBinding;
import callbacks.TitleBarListener;
import compat.ContextHelper;
import myapps.AppActionHandler;
import myapps.AppClickHandler;
import myapps.AppGridAdapter;
import myapps.MyAppsListener;
import pages.PageFragment;
import common.Checks;

public final class ToolbarActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * A target of the wrong class for action is not checked here; it fails with a
     * ClassCastException when the button is clicked.
     */
    public ToolbarActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action){
            case 0:
                AMSPostListView postListView = (AMSPostListView) target;
                // The flag is set before the icons change and before applyLayout runs. The list
                // icon gets its plain drawable and the grid icon its selected one, and either icon
                // is skipped when null.
                postListView.gridMode = true;
                ImageView imageView = postListView.listIcon;
                if (imageView != null) {
                    Drawable drawableList = postListView.loadDrawable(R.drawable.menu_list);
                    imageView.setImageDrawable(drawableList);
                }

                ImageView imageView2 = postListView.gridIcon;
                if (imageView2 != null) {
                    Drawable drawableSelect = postListView.loadDrawable(R.drawable.menu_grid_select);
                    imageView2.setImageDrawable(drawableSelect);
                }

                Log.i("Base Library", "Inside Grid");
                postListView.applyLayout();
                return;
            case 1:
                AMSMyAppsView myAppsView = (AMSMyAppsView) target;
                // layoutMode 0 switches to list form and 1 switches back to grid form, so each
                // click toggles between them; any other value leaves the view untouched.
                int layoutMode = myAppsView.layoutMode;
                if (layoutMode != 0) {
                    if (layoutMode == 1) {
                        myAppsView.layoutMode = 0;
                        Context context = myAppsView.context;
                        Checks.checkNotNull(context);
                        // Grid form gets a fresh adapter whose click and action handlers are bound
                        // to this view. setMainGridAdapter must run first, because the next line
                        // reads the adapter back through getMainGridAdapter.
                        myAppsView.setMainGridAdapter(new AppGridAdapter(context, new AppClickHandler(myAppsView)));
                        myAppsView.getMainGridAdapter().setActionHandler(new AppActionHandler(myAppsView));
                        RecyclerView recyclerView = myAppsView.recyclerMyApps;
                        if (recyclerView != null) {
                            recyclerView.setLayoutManager(new GridLayoutManager(3));
                            recyclerView.setAdapter(myAppsView.getMainGridAdapter());
                            ImageView imageView3 = myAppsView.gridView;
                            if (imageView3 != null) {
                                // The grid icon switches to the list drawable, which offers the
                                // other mode on the next click.
                                imageView3.setImageResource(R.drawable.menu_app_list);
                                MyAppsListener appsListener = myAppsView.appsListener;
                                if (appsListener != null) {
                                    appsListener.onGridSelected();
                                    return;
                                }
                                return;
                            }

                            // A null recyclerMyApps or gridView is passed by name to
                            // Checks.throwUninitialized. The throw null that follows ends the
                            // click with a NullPointerException if that call returns.
                            Checks.throwUninitialized("gridView");
                            throw null;
                        }

                        Checks.throwUninitialized("recyclerMyApps");
                        throw null;
                    }
                } else {
                    myAppsView.layoutMode = 1;
                    ImageView imageView3 = myAppsView.gridView;
                    if (imageView3 != null) {
                        // In list form the icon shows the grid drawable, and showList redraws the
                        // list before the listener hears onListSelected.
                        imageView3.setImageResource(R.drawable.menu_app_grid);
                        myAppsView.showList();
                        MyAppsListener appsListener = myAppsView.appsListener;
                        if (appsListener != null) {
                            appsListener.onListSelected();
                            return;
                        }
                        return;
                    }

                    Checks.throwUninitialized("gridView");
                    throw null;
                }
                return;
            case 2:
                AMSTitleBar titleBar = (AMSTitleBar) target;

                // Reports MENU to the title bar listener; exceptions from the listener are
                // printed, not thrown.
                try {
                    TitleBarListener titleBarListener = titleBar.titleBarListener;
                    if (titleBarListener != null) {
                        titleBarListener.onTitleBarAction(AMSTitleBar.ButtonType.MENU);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                PageFragment pageFragment = (PageFragment) target;
                pageFragment.onActionClicked();
                return;
            case 4:
                CartFragment cartFragment = (CartFragment) target;
                ApplyCouponFragment applyCouponFragment = new ApplyCouponFragment();
                Bundle bundle = new Bundle();
                String input = ((CartBinding) cartFragment.getBinding()).priceInput.getText().toString();
                // keep only the digits and decimal points of the displayed price
                String cartTotalPrice = "";
                for (char ch : input.toCharArray())
                    if (Character.isDigit(ch) || ch == '.') cartTotalPrice += ch;
                // A shown value such as "$1,234.50" filters to "1234.50" and is stored as 1234.5
                // under total_price. Text with no digits leaves an empty string, and text with two
                // dots cannot be parsed; in both cases parseDouble throws NumberFormatException
                // and the coupon screen does not open.
                bundle.putDouble("total_price", Double.parseDouble(cartTotalPrice));
                applyCouponFragment.setArguments(bundle);
                cartFragment.openFragment(applyCouponFragment);
                return;
            case 5:
                CheckoutFieldsFragment fieldsFragment = (CheckoutFieldsFragment) target;
                CheckoutFieldBinding binding = (CheckoutFieldBinding) fieldsFragment.getBinding();
                Animation imageAnimation = AnimationUtils.loadAnimation(fieldsFragment.requireContext(), R.anim.view_tap);
                // Same toggle as the checkout check box in MiscClickListener, but on tickImage:
                // the animation plays first, then updateAccountChecked flips and the icon is set
                // to match, with ic_tick for true and unchecked for false.
                binding.tickImage.startAnimation(imageAnimation);
                if (fieldsFragment.updateAccountChecked) {
                    fieldsFragment.updateAccountChecked = false;
                    CheckoutFieldBinding binding2 = (CheckoutFieldBinding) fieldsFragment.getBinding();
                    Drawable drawable = ContextHelper.DrawableApi.getDrawable(fieldsFragment.requireContext(), R.drawable.unchecked);
                    binding2.tickImage.setImageDrawable(drawable);
                } else {
                    fieldsFragment.updateAccountChecked = true;
                    CheckoutFieldBinding binding2 = (CheckoutFieldBinding) fieldsFragment.getBinding();
                    Drawable drawable = ContextHelper.DrawableApi.getDrawable(fieldsFragment.requireContext(), R.drawable.ic_tick);
                    binding2.tickImage.setImageDrawable(drawable);
                }
                return;
            default:
                ProductListFragment2 productListFragment = (ProductListFragment2) target;
                ProductCategoryFragment categoryFragment = new ProductCategoryFragment();
                Bundle categoryBundle = new Bundle();
                String apiUrl = null;
                StringBuilder urlBuilder = new StringBuilder();
                DefaultData defaultData = productListFragment.defaultData;
                // defaultData must be loaded before this button is used; a null value goes to
                // Checks.throwUninitialized and then to the throw null after it.
                if (defaultData == null) {
                    Checks.throwUninitialized("defaultData");
                    throw null;
                }
                // Any step of the chain to the categories endpoint may be null, and any null
                // leaves apiUrl null.
                ApiVersionInfo versionInfo = defaultData.getApi_version_info();
                if (versionInfo != null) {
                    ApiAmsWcGetAllCategories allCategories = versionInfo.getApi_ams_wc_get_all_categories();
                    if (allCategories != null) {
                        apiUrl = allCategories.getApiUrl();
                    }
                }

                // An apiUrl of /categories gives /categories?category=. When apiUrl is null,
                // StringBuilder appends the text null, giving null?category=.
                categoryBundle.putString("category_url", urlBuilder.append(apiUrl).append("?category=").toString());
                categoryBundle.putString("category_title", "Product Categories");
                categoryFragment.setArguments(categoryBundle);
                // The category screen opens from the product list, with the URL and a fixed title
                // under the category_url and category_title keys.
                productListFragment.openFragment(categoryFragment);
                return;
        }
    }
}
