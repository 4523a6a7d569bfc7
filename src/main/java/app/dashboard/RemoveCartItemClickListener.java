/*
 * Removes the cart item at a fixed position after the user confirms. It first removes the item
 * through ApiData and then from the fragment's local list. After that it refreshes the badge, the
 * list, the totals and the empty-cart state. If any step throws, the list is rebuilt from the
 * current local items. The empty-cart layout check runs on both paths.
 */
package app.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.galvanor.app252098.network.ApiData;

import app.viewmodel.ProductDetailViewModel;
import databinding.CartBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class RemoveCartItemClickListener implements DialogInterface.OnClickListener {
    public final CartFragment2 owner;
    /**
     * Index into the fragment's cartItems, fixed when the dialog was built. If the list changes
     * before the click, this points at a different item or out of range.
     */
    public final int position;

    public RemoveCartItemClickListener(CartFragment2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int position = this.position;
        CartFragment2 fragment = owner;

        try {
            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }

            Intrinsics.checkNotNull(ApiData.instance);
            Context context = fragment.requireContext();
            // This is called before the local removal, so if it throws, the local list stays
            // unchanged and only setupCartList runs.
            ApiData.removeCartItem(position, context);

            // update local cart
            fragment.cartItems.remove(position);
            fragment.updateCartBadge();
            fragment.setupCartList();

            // update cart summary
            fragment.updateTotal();
            ((ProductDetailViewModel) fragment.recentViewModel.getValue()).isLoading().setValue(true);
            // Mirrors the local list's emptiness into the view model. The checkout layout is
            // hidden only when nothing is left.
            fragment.getCartViewModel().isEmpty().setValue(fragment.cartItems.isEmpty());
            if (fragment.cartItems.isEmpty()) {
                ((CartBinding) fragment.getBinding()).checkoutLayout.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            // An out-of-range position or any other failure only redraws the list from whatever
            // cartItems holds at that moment.
            fragment.setupCartList();
        }

        Collection items = fragment.cartItems;
        boolean cartEmpty;
        // A null or empty list counts as empty, and then the cart layout is swapped for the
        // empty-cart layout.
        if (items != null && !items.isEmpty()) {
            cartEmpty = false;
        } else {
            cartEmpty = true;
        }

        if (cartEmpty) {
            ((CartBinding) fragment.getBinding()).cartLayout.setVisibility(View.GONE);
            ((CartBinding) fragment.getBinding()).emptyCartLayout.setVisibility(View.VISIBLE);
        }
    }
}
