package app.dashboard

import android.view.View
import android.widget.ImageView
import coil.load
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.asyncDashboard.Image

/** A page of the gallery's pager (layout_item_gallery): the image at full size. */
object ImageViewHolderFactory : (Int, Image, List<Image>, View) -> Unit {
    override fun invoke(position: Int, image: Image, images: List<Image>, view: View) {
        view.requireViewById<ImageView>(R.id.iv_product).load(image.src)
    }
}
