/*
 * Runs one of three click behaviours chosen by kind: 0 forwards a value's id and name to a
 * two-argument callback, 1 forwards the value itself to a one-argument callback, and any other
 * kind runs the apply-coupon action of an ApplyCouponFragment. The coupon action first requires
 * the etCoupon text to be non-empty, then compares it with the view model's applied coupons, and
 * starts a CheckCouponCoroutine only for a code not yet applied. The coroutine's URL is the
 * get-coupon API URL from Session.defaultData. Every rejected case is reported through the
 * fragment's showError.
 */
package app.product.ui;

import android.view.View;

import com.obvomex.baselibrary.button.AMSButtonView;
import com.galvaNor.app252098.R;
import com.galvanor.app252098.network.models.asyncDashboard.Value;
import com.galvanor.app252098.network.models.cart.CouponModelElement;
import com.galvanor.app252098.network.models.defaultData.ApiAmsWcGetCoupon;
import com.galvanor.app252098.network.models.defaultData.ApiVersionInfo;
import com.galvanor.app252098.network.models.defaultData.DefaultData;

import java.util.ArrayList;

import app.dashboard.ApplyCouponFragment;
import app.viewmodel.ApplyCouponViewModel;
import app.viewmodel.CheckCouponCoroutine;
import app.databinding.ApplyCouponBinding;
import app.util.Session;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import java.util.Objects;

public final class CouponClickListener implements View.OnClickListener {
    /**
     * kind picks the branch in onClick and decides how target and payload are cast; a mismatched
     * pair throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public CouponClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                Function2 function2 = (Function2) target;
                Value value = (Value) payload;
                String valueOf = String.valueOf(value.getId());
                String name = value.getName();
                // A null name becomes an empty string, so the callback always receives two
                // non-null strings.
                if (name == null) {
                    name = "";
                }
                function2.invoke(valueOf, name);
                return;
            case 1:
                // Unlike kind 0, this branch passes the Value object through unchanged rather than
                // its id and name.
                Function1 function1 = (Function1) target;
                Value value2 = (Value) payload;
                function1.invoke(value2);
                return;
            default:
                ApplyCouponFragment applyCouponFragment = (ApplyCouponFragment) target;
                AMSButtonView aMSButtonView = (AMSButtonView) payload;
                int zero = ApplyCouponFragment.zero;
                // The length test is on the untrimmed field text, so a field holding only spaces
                // counts as non-empty; a truly empty field skips everything below and shows the
                // add_coupon string.
                if (String.valueOf(((ApplyCouponBinding) applyCouponFragment.getBinding()).etCoupon.getText()).length() > 0) {
                    // Coupons already applied whose code matches the entered one
                    Iterable iterable = applyCouponFragment.getCouponViewModel().getAppliedCoupons();
                    ArrayList arrayList = new ArrayList();
                    for (Object next : iterable) {
                        // Matching needs exact equality between an applied coupon's code and the
                        // field text as typed.
                        if (Objects.equals(((CouponModelElement) next).getCode(), String.valueOf(((ApplyCouponBinding) applyCouponFragment.getBinding()).etCoupon.getText()))) {
                            arrayList.add(next);
                        }
                    }
                    // Only when no applied coupon has this code is the server check started;
                    // otherwise the duplicate is rejected without a request.
                    if (arrayList.isEmpty()) {
                        ApplyCouponViewModel applyCouponViewModel = (ApplyCouponViewModel) applyCouponFragment.getViewModel();
                        StringBuilder stringBuilder = new StringBuilder();
                        DefaultData defaultData = Session.defaultData;
                        ApiVersionInfo apiVersionInfo;
                        ApiAmsWcGetCoupon getCouponApi;
                        String apiUrl;
                        // Any missing link in the defaultData chain leaves apiUrl null.
                        if (defaultData != null && (apiVersionInfo = defaultData.getApi_version_info()) != null
                                && (getCouponApi = apiVersionInfo.getApi_ams_wc_get_coupon()) != null) {
                            apiUrl = getCouponApi.getApiUrl();
                        } else {
                            apiUrl = null;
                        }
                        // The URL is the base URL, a slash and the trimmed code: a base B and
                        // input " SAVE10 " give "B/SAVE10". A null base is appended by
                        // StringBuilder as the text "null".
                        apiUrl = stringBuilder.append(apiUrl).append('/').append(StringsKt.trim((CharSequence) String.valueOf(((ApplyCouponBinding) applyCouponFragment.getBinding()).etCoupon.getText())).toString()).toString();
                        // The check is started and this handler returns at once, without waiting
                        // for its result.
                        new CheckCouponCoroutine(applyCouponViewModel, apiUrl).start();
                        return;
                    }
                    applyCouponFragment.showError("Coupon Already Applied");
                    return;
                }
                String string = aMSButtonView.getResources().getString(R.string.add_coupon);
                applyCouponFragment.showError(string);
                return;
        }
    }
}
