/*
 * Binds one gallery row by loading the image thumbnail into its product ImageView. It marks
 * whether the image is selected and routes taps to GalleryImageClickListener.
 */
package app.dashboard

import android.view.View
import android.widget.ImageView
import coil.load
import com.galvanor.app252098.network.models.asyncDashboard.Image
import com.galvaNor.app252098.R
import app.product.ui.GalleryImageClickListener

class ProductImageBinder(
    private val owner: GalleryFragment
) : Function4<Int, Image, List<Image>, View, Unit> {
    override fun invoke(position: Int, image: Image, list: List<Image>, view: View) {
        val ivProduct = view.requireViewById<ImageView>(R.id.iv_product)

        ivProduct.load(image.thumbnail)
        // Selected images get the outline background and others get a transparent one. The
        // background is set both ways because recycled views may still carry the previous row's
        // outline.
        if (image.isSelected)
            ivProduct.setBackgroundResource(R.drawable.bg_outline)
         else {
            ivProduct.setBackgroundResource(android.R.color.transparent)
        }

        ivProduct.setOnClickListener(GalleryImageClickListener(owner, position, list, 1))
    }
}
