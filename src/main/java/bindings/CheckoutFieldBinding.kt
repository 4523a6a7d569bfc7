package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
            root.findViewById<ImageView>(R.id.check_image),
            root.findViewById<ImageView>(R.id.tick_image),
            root.findViewById<ImageView>(R.id.iv_shipping_check),
            root.findViewById<View>(R.id.ll_container_shipping),
        )
    }
}
