/*
 * Reports a click on a cart row to the adapter's onQuantityChanged callback with the item, TRUE,
 * the row position and a quantity of 0.
 */
package app.product.ui;

import android.view.View;

import com.galvanor.app252098.network.models.cart.CartProductItem;

public final class CartItemClickListener implements View.OnClickListener {
    public final CartProductItem item;
    public final int position;
    public final CartAdapter adapter;

    public CartItemClickListener(CartAdapter cartAdapter, CartProductItem cartProductItem, int position) {
        this.adapter = cartAdapter;
        this.item = cartProductItem;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CartAdapter cartAdapter = this.adapter;
        CartProductItem cartProductItem = this.item;
        // The flag is TRUE and the quantity 0 here, whereas the increase and decrease listeners
        // send FALSE with the new count; position is the value captured when the listener was
        // built.
        cartAdapter.onQuantityChanged.invoke(cartProductItem, Boolean.TRUE, Integer.valueOf(this.position), 0);
    }
}
