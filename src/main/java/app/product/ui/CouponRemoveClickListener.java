/*
 * Forwards a click on an applied coupon's remove control to the adapter's onCouponRemove callback,
 * passing that coupon's code and its row position.
 */
package app.product.ui;

import android.view.View;

import com.galvanor.app252098.network.models.cart.CouponsAppliedProduct;

public final class CouponRemoveClickListener implements View.OnClickListener {
    public final int position;
    public final CouponsAppliedProduct.CouponProperties item;
    public final CouponsAdapter adapter;

    public CouponRemoveClickListener(CouponsAdapter couponsAdapter, CouponsAppliedProduct.CouponProperties couponProperties, int position) {
        this.adapter = couponsAdapter;
        this.item = couponProperties;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CouponsAdapter couponsAdapter = this.adapter;
        CouponsAppliedProduct.CouponProperties couponProperties = this.item;
        // The callback is fetched from the adapter at click time, not when the listener is built;
        // the position is the one captured at construction, so it is the row's index as bound
        // then.
        couponsAdapter.getOnCouponRemove().invoke(couponProperties.getCode(), Integer.valueOf(this.position));
    }
}
