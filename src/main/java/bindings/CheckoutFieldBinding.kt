package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R

/** Binding of layout/fragment_checkout_fields: the account ticks and the ship-to-different part. */
class CheckoutFieldBinding private constructor(
    private val rootView: NestedScrollView,
    @JvmField val checkImage: ImageView,
    @JvmField val tickImage: ImageView,
    @JvmField val ivShippingCheck: ImageView,
    @JvmField val llContainerShipping: View,
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CheckoutFieldBinding {
            val root = inflater.inflate(R.layout.fragment_checkout_fields, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CheckoutFieldBinding = CheckoutFieldBinding(
            root as NestedScrollView,
            ViewCompat.requireViewById<ImageView>(root, R.id.check_image),
            ViewCompat.requireViewById<ImageView>(root, R.id.tick_image),
            ViewCompat.requireViewById<ImageView>(root, R.id.iv_shipping_check),
            ViewCompat.requireViewById<View>(root, R.id.ll_container_shipping),
        )
    }
}
