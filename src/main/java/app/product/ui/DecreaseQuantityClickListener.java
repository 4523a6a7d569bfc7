/*
 * Handles the minus button on a cart row. It reads the quantity from the row's quantityText, asks
 * ApiData.updateCartQuantity to store one less, and only if that call returns true does it update
 * the text, rebind the price and notify the adapter's onQuantityChanged callback, in that order.
 * Two paths do the same work. When an original product is attached, the step also needs that
 * product not to be sold individually; without one, only the lower limit of one applies.
 */
package app.product.ui;

import android.view.View;

import com.galvanor.app252098.network.ApiData;
import com.galvanor.app252098.network.models.asyncDashboard.Value;
import com.galvanor.app252098.network.models.cart.CartProductItem;

public final class DecreaseQuantityClickListener implements View.OnClickListener {
    public final CartProductItem item;
    public final int position;
    public final CartAdapter.CartViewHolder holder;
    public final CartAdapter adapter;

    public DecreaseQuantityClickListener(CartProductItem cartProductItem, CartAdapter.CartViewHolder cartViewHolder, CartAdapter cartAdapter, int position) {
        this.item = cartProductItem;
        this.holder = cartViewHolder;
        this.adapter = cartAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int parseInt;
        CartProductItem cartProductItem = this.item;
        CartAdapter.CartViewHolder cartViewHolder = this.holder;
        CartAdapter cartAdapter = this.adapter;
        // The quantity never drops below one
        if (cartProductItem.getOriginalProduct() != null) {
            Value originalProduct = cartProductItem.getOriginalProduct();
            // A text of "3" on a normal product gives 2, while a text of "1" or any
            // sold-individually product does nothing. The text must parse as an int, or
            // NumberFormatException is thrown.
            if (!originalProduct.getSold_individually() && Integer.parseInt(cartViewHolder.quantityText.getText().toString()) > 1) {
                parseInt = Integer.parseInt(cartViewHolder.quantityText.getText().toString()) - 1;
                // The shared ApiData instance is created on first use if no earlier caller has
                // made it.
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                // The screen changes only after the update reports success; a false result leaves
                // the shown quantity and price as they were.
                if (ApiData.updateCartQuantity(cartProductItem.getId(), cartAdapter.context, String.valueOf(parseInt))) {
                    cartViewHolder.quantityText.setText(String.valueOf(parseInt));
                    Float.parseFloat(cartViewHolder.quantityText.getText().toString());
                    // bindPrice runs after setText, so the price is redrawn with the new quantity
                    // already on screen.
                    cartAdapter.bindPrice(cartProductItem, cartViewHolder);
                    // FALSE with the new count sets this step apart from the cart-row click, which
                    // sends TRUE and 0.
                    cartAdapter.onQuantityChanged.invoke(cartProductItem, Boolean.FALSE, Integer.valueOf(this.position), Integer.valueOf(parseInt));
                    return;
                }
                return;
            }
            return;
        } else if (Integer.parseInt(cartViewHolder.quantityText.getText().toString()) > 1) {
            parseInt = Integer.parseInt(cartViewHolder.quantityText.getText().toString()) - 1;
            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }
            if (ApiData.updateCartQuantity(cartProductItem.getId(), cartAdapter.context, String.valueOf(parseInt))) {
                cartViewHolder.quantityText.setText(String.valueOf(parseInt));
                Float.parseFloat(cartViewHolder.quantityText.getText().toString());
                cartAdapter.bindPrice(cartProductItem, cartViewHolder);
                cartAdapter.onQuantityChanged.invoke(cartProductItem, Boolean.FALSE, Integer.valueOf(this.position), Integer.valueOf(parseInt));
                return;
            }
            return;
        } else {
            return;
        }
    }
}
