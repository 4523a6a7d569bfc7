package app.databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_apply_coupon, built by ApplyCouponFragment from the views it looks up. */
class ApplyCouponBinding(
    private val rootView: RelativeLayout,
    @JvmField val titleBar: AMSTitleBar,
    @JvmField val btnApplyCoupon: AMSButtonView,
    @JvmField val etCoupon: TextInputEditText,
    @JvmField val ivCouponStatus: ImageView,
    @JvmField val rvCoupons: RecyclerView,
    @JvmField val tvCouponStatus: TextView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
