package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_cart2 (the cart). */
class CartBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val titleBar: AMSTitleBar,
    @JvmField val rvCart: RecyclerView,
    @JvmField val cartLayout: View,
    @JvmField val checkoutLayout: View,
    @JvmField val emptyCartLayout: View,
    @JvmField val tvSubtotal: TextView,
    @JvmField val tvDiscount: TextView,
    @JvmField val tvRewardsHeading: TextView,
    @JvmField val tvRewardsAmount: TextView,
    @JvmField val ivRewardsCancel: ImageView,
    @JvmField val tvTotal: TextView,
    @JvmField val tvApplyCoupon: TextView,
    @JvmField val btnCheckout: Button,
    @JvmField val tvRedeemPoints: TextView,
    @JvmField val btnGoHome: Button,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CartBinding {
            val root = inflater.inflate(R.layout.fragment_cart2, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = CartBinding(
            view as FrameLayout,
            view.requireViewById(R.id.title_bar),
            view.requireViewById(R.id.rv_cart),
            view.requireViewById(R.id.cart_layout),
            view.requireViewById(R.id.checkout_layout),
            view.requireViewById(R.id.empty_cart_layout),
            view.requireViewById(R.id.tv_subtotal),
            view.requireViewById(R.id.tv_discount),
            view.requireViewById(R.id.tv_rewards_heading),
            view.requireViewById(R.id.tv_rewards_amount),
            view.requireViewById(R.id.iv_rewards_cancel),
            view.requireViewById(R.id.tv_total),
            view.requireViewById(R.id.tv_apply_coupon),
            view.requireViewById(R.id.btn_checkout),
            view.requireViewById(R.id.tv_redeem_points),
            view.requireViewById(R.id.btn_go_home),
        )
    }
}
