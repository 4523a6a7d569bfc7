package app.dashboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import java.util.ArrayList;

import base.BaseFragment;
import databinding.BottomBarBinding;

/**
 * Runs on every scroll change of the product page, so the title bar follows the header's
 * visibility.
 */
public final class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ProductDetailFragment owner;

    public ScrollVisibilityListener(ProductDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollChanged() {
        BaseFragment fragment = owner;
        // The scroll view's hit rectangle is passed in, so the header's visibility is checked
        // against the visible scroll area.
        Rect scrollBounds = new Rect();
        ((BottomBarBinding) fragment.getBinding()).scrollView.getHitRect(scrollBounds);

        // The title bar is shown only while the header is scrolled out of view
        if (((BottomBarBinding) fragment.getBinding()).productHeader.getLocalVisibleRect(scrollBounds)) {
            ((BottomBarBinding) fragment.getBinding()).titleBar.setBarVisibility(View.GONE);
        } else {
            // Each time the header is out of view, the back button and a single cart button are
            // set again, replacing any earlier right buttons.
            AMSTitleBar header = ((BottomBarBinding) fragment.getBinding()).titleBar;
            header.setBarVisibility(View.VISIBLE);
            header.setLeftButton(AMSTitleBar.LeftButton.BACK);
            ArrayList rightButtons = new ArrayList<AMSTitleBar.RightButton>();
            rightButtons.add(AMSTitleBar.RightButton.CART);
            header.setRightButton(rightButtons);
        }
    }
}
