/*
 * Handles the plus button on a cart row. The quantity text is parsed, increased by one and sent
 * through ApiData.updateCartQuantity; only on a true result are the text, the price and the
 * adapter callback updated, in that order. The only check in this code is on a product marked sold
 * individually; no upper limit is tested.
 */
package app.product.ui;

import android.view.View;

import com.galvanor.app252098.network.ApiData;
import com.galvanor.app252098.network.models.asyncDashboard.Value;
import com.galvanor.app252098.network.models.cart.CartProductItem;

public final class IncreaseQuantityClickListener implements View.OnClickListener {
    public final CartProductItem item;
    public final int position;
    public final CartAdapter adapter;
    public final CartAdapter.CartViewHolder holder;

    public IncreaseQuantityClickListener(CartProductItem cartProductItem, CartAdapter.CartViewHolder cartViewHolder, CartAdapter cartAdapter, int position) {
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
        // Products sold individually cannot have their quantity raised
        if (cartProductItem.getOriginalProduct() != null) {
            Value originalProduct = cartProductItem.getOriginalProduct();
            if (!originalProduct.getSold_individually()) {
                // A text of "2" becomes 3; the text must be an integer, or parseInt throws
                // NumberFormatException.
                parseInt = Integer.parseInt(cartViewHolder.quantityText.getText().toString()) + 1;
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                // Nothing on screen changes unless the update returns true.
                if (ApiData.updateCartQuantity(cartProductItem.getId(), cartAdapter.context, String.valueOf(parseInt))) {
                    cartViewHolder.quantityText.setText(String.valueOf(parseInt));
                    Float.parseFloat(cartViewHolder.quantityText.getText().toString());
                    cartAdapter.bindPrice(cartProductItem, cartViewHolder);
                    // The adapter gets FALSE with the new count, the same signal the minus button
                    // sends.
                    cartAdapter.onQuantityChanged.invoke(cartProductItem, Boolean.FALSE, Integer.valueOf(this.position), Integer.valueOf(parseInt));
                    return;
                }
                return;
            }
            return;
        }
        // With no original product attached, the sold-individually flag is unknown, so the
        // increase is always attempted.
        parseInt = Integer.parseInt(cartViewHolder.quantityText.getText().toString()) + 1;
        if (ApiData.instance == null) {
            ApiData.instance = new ApiData();
        }
        if (ApiData.updateCartQuantity(cartProductItem.getId(), cartAdapter.context, String.valueOf(parseInt))) {
            cartViewHolder.quantityText.setText(String.valueOf(parseInt));
            Float.parseFloat(cartViewHolder.quantityText.getText().toString());
            cartAdapter.bindPrice(cartProductItem, cartViewHolder);
            cartAdapter.onQuantityChanged.invoke(cartProductItem, Boolean.FALSE, Integer.valueOf(this.position), Integer.valueOf(parseInt));
        }
    }
}
