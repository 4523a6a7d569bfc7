package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.galvaNor.app252098.R

/** Binding of layout/item_product_detail_photo (a photo of the product screen's pager). */
class ItemProductDetailPhotoBinding private constructor(
    val root: ConstraintLayout,
    val container: ConstraintLayout,
    val shimmerViewContainer: ShimmerFrameLayout,
    val ivProduct: ImageView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemProductDetailPhotoBinding {
            val root = inflater.inflate(R.layout.item_product_detail_photo, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = ItemProductDetailPhotoBinding(
            view as ConstraintLayout, view.requireViewById(R.id.container),
            view.requireViewById(R.id.shimmer_view_container), view.requireViewById(R.id.iv_product)
        )
    }
}
