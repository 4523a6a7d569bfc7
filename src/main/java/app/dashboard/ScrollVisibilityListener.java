/*
 * On each scroll change, checks whether the product header is still visible and shows or hides the
 * title bar to match. When the title bar is shown, its back button and its single cart button are
 * set again on every scroll event.
 */
package app.dashboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import java.util.ArrayList;

import app.base.BaseFragment;
import app.databinding.BottomBarBinding;

public final class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AttributeFragment owner;

    public ScrollVisibilityListener(AttributeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollChanged() {
        BaseFragment fragment = owner;
        // The rect is filled with the scroll view's hit rect, and getLocalVisibleRect then
        // overwrites it with the header's visible part. It returns true if any part of the header
        // is visible.
        Rect scrollBounds = new Rect();
        ((BottomBarBinding) fragment.getBinding()).getNestedScrollView().getHitRect(scrollBounds);

        // The title bar is shown only while the header is scrolled out of view
        if (((BottomBarBinding) fragment.getBinding()).getProductHeader().getLocalVisibleRect(scrollBounds)) {
            ((BottomBarBinding) fragment.getBinding()).getAmsTitleBar().setBarVisibility(View.GONE);
        } else {
            AMSTitleBar header = ((BottomBarBinding) fragment.getBinding()).getAmsTitleBar();
            header.setBarVisibility(View.VISIBLE);
            header.setLeftButton(AMSTitleBar.LeftButton.BACK);
            // A new right-button list holding only the cart button is built on each call,
            // replacing any buttons set before.
            ArrayList rightButtons = new ArrayList<AMSTitleBar.RightButton>();
            rightButtons.add(AMSTitleBar.RightButton.CART);
            header.setRightButton(rightButtons);
        }
    }
}
