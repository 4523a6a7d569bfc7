package app.product.ui;

import android.view.View;

import com.galvanor.app252098.network.models.cart.CouponsAppliedProduct;

/**
 * Asks the owner of the coupons adapter to remove one applied coupon.
 */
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
        gk.l_2.g(couponsAdapter, "this$0");
        CouponsAppliedProduct.CouponProperties couponProperties = this.item;
        gk.l_2.g(couponProperties, "$item");
        // Only the code and the row position are passed on. This listener does not change the
        // adapter's rows itself.
        couponsAdapter.onCouponRemove.invoke(couponProperties.getCode(), Integer.valueOf(this.position));
    }
}
