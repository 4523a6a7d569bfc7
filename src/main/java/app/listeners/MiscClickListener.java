/*
 * Routes a click to one of five handlers chosen by the action code given at construction, with
 * target cast to the type that handler expects. The handlers refresh a post list, check a row's
 * radio button, forward a back press from a title bar, toggle the update-account check box on the
 * checkout form, and, for any code other than 0 to 3, open the reviews screen from a product
 * detail fragment. A target of the wrong type for the action shows up as a ClassCastException at
 * click time.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.galvaNor.app252098.R;

import app.dashboard.CheckoutFieldsFragment;
import app.dashboard.ReviewsFragment;
import app.dashboard.ProductDetailFragment;
import bindings.CheckoutFieldBinding;
import callbacks.TitleBarListener;
import compat.ContextHelper;
import selection.SelectionAdapter;

public final class MiscClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The class target must have depends on action; for example, action 1 needs a
     * SelectionAdapter.ViewHolder.
     */
    public MiscClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action){
            case 0:
                AMSPostListView postListView = (AMSPostListView) target;
                PostListListener listener = postListView.postListListener;
                // The listener is optional, and it is told about the refresh before the list
                // itself refreshes.
                if (listener != null) {
                    listener.onRefresh();
                }
                postListView.refresh();
                return;
            case 1:
                SelectionAdapter.ViewHolder holder = (SelectionAdapter.ViewHolder) target;
                holder.radioButton.setChecked(true);
                return;
            case 2:
                AMSTitleBar titleBar = (AMSTitleBar) target;

                // Exceptions raised by the title bar listener are printed rather than thrown out
                // of the click.
                try {
                    TitleBarListener titleBarListener = titleBar.titleBarListener;
                    if (titleBarListener != null) {
                        titleBarListener.onTitleBarAction(AMSTitleBar.ButtonType.BACK);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                CheckoutFieldsFragment fieldsFragment = (CheckoutFieldsFragment) target;
                CheckoutFieldBinding binding1 = (CheckoutFieldBinding) fieldsFragment.getBinding();
                // The tap animation plays on every click, and it starts before the flag flips.
                Animation imageAnimation1 = AnimationUtils.loadAnimation(fieldsFragment.requireContext(), R.anim.view_tap);
                binding1.checkImage.startAnimation(imageAnimation1);
                // updateAccountChecked and the icon are kept in step: true shows ic_tick, false
                // shows unchecked, and each click inverts both.
                if (fieldsFragment.updateAccountChecked) {
                    fieldsFragment.updateAccountChecked = false;
                    CheckoutFieldBinding binding2 = (CheckoutFieldBinding) fieldsFragment.getBinding();
                    Drawable drawable1 = ContextHelper.DrawableApi.getDrawable(fieldsFragment.requireContext(), R.drawable.unchecked);
                    binding2.checkImage.setImageDrawable(drawable1);
                } else {
                    fieldsFragment.updateAccountChecked = true;
                    CheckoutFieldBinding binding2 = (CheckoutFieldBinding) fieldsFragment.getBinding();
                    Drawable drawable2 = ContextHelper.DrawableApi.getDrawable(fieldsFragment.requireContext(), R.drawable.ic_tick);
                    binding2.checkImage.setImageDrawable(drawable2);
                }
                return;
            default:
                ProductDetailFragment detailFragment = (ProductDetailFragment) target;
                detailFragment.openFragment(new ReviewsFragment());
                return;
        }
    }
}
