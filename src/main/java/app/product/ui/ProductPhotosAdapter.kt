/*
 * Shows product photos, one item per Image, in a RecyclerView. Each bind starts a shimmer,
 * attaches a click handler, and sets the image view's aspect ratio from the theme through a
 * ConstraintSet. It then either shows a placeholder at once or starts a Coil load, whose
 * ProductImageLoadListener ends the shimmer and may switch to center crop. The images property is
 * a public var read on every count and bind, so replacing it only shows up after the adapter is
 * notified.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.asyncDashboard.Image
import com.galvanor.app252098.network.models.defaultData.DefaultData
import databinding.ItemProductDetailPhotoBinding

class ProductPhotosAdapter(
    private val context: Context,
    var images: ArrayList<Image>,
    private val defaultData: DefaultData,
    private val onImageClicked: (position: Int, images: ArrayList<Image>) -> Unit
) : RecyclerView.Adapter<ProductPhotosAdapter.ProductPhotoViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductPhotosAdapter.ProductPhotoViewHolder {
        val binding = ItemProductDetailPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductPhotoViewHolder(binding)
    }

    override fun getItemCount() = images.size

    override fun onBindViewHolder(holder: ProductPhotosAdapter.ProductPhotoViewHolder, position: Int) {
        val image = images[position]
        val images = images
        val defaultData = defaultData

        // The shimmer restarts on every bind because a recycled holder may still show a previous
        // image. The load listener, or the empty-source branch, hides it again.
        holder.binding.apply {
            // The handler gets the position captured at bind time and the same list reference, not
            // a copy.
            ivProduct.setOnClickListener(GalleryImageClickListener(onImageClicked, position, images, 0))
            shimmerViewContainer.isVisible = true
            shimmerViewContainer.startShimmer()
        }

        // The ratio is changed on a clone of the container's constraints. It takes effect only
        // when applyTo writes it back.
        ConstraintSet().apply {
            clone(holder.binding.container)

            // A null or empty setting falls back to "1:1". Any other string is passed through
            // unchanged, such as "4:3" for a width-to-height ratio of four to three.
            when (defaultData.theme?.app_settings?.product_settings?.image_ratio_on_detail_page) {
                null -> {
                    setDimensionRatio(
                        holder.binding.ivProduct.id,
                        "1:1"
                    )
                }
                else -> {
                    if (defaultData.theme?.app_settings?.product_settings?.image_ratio_on_detail_page?.isNotEmpty() == true) {
                        setDimensionRatio(
                            holder.binding.ivProduct.id,
                            defaultData.theme?.app_settings?.product_settings?.image_ratio_on_detail_page
                        )
                    } else {
                        setDimensionRatio(
                            holder.binding.ivProduct.id,
                            "1:1"
                        )
                    }
                }
            }

            applyTo(holder.binding.container)
        }
        // An empty source gets no load listener, so the shimmer has to be stopped here directly.
        when (image.src.isEmpty()) {
            true -> {
                holder.binding.ivProduct.scaleType = ImageView.ScaleType.FIT_CENTER
                holder.binding.ivProduct.load(R.drawable.img_placeholder)
                holder.binding.shimmerViewContainer.stopShimmer()
                holder.binding.shimmerViewContainer.isVisible = false
            }
            false -> {
                // FIT_CENTER is reset on every bind, so a recycled holder that was center-cropped
                // starts out fitted. A failed load shows the placeholder through error().
                holder.binding.ivProduct.scaleType = ImageView.ScaleType.FIT_CENTER
                holder.binding.ivProduct.load(image.src) {
                    error(R.drawable.img_placeholder)
                    listener(
                        ProductImageLoadListener(
                            holder = holder,
                            defaultData = defaultData
                        )
                    )
                }
            }
        }
    }

    /**
     * Holds only the binding. The load listener also reaches into it to stop the shimmer.
     */
    class ProductPhotoViewHolder(val binding: ItemProductDetailPhotoBinding) : RecyclerView.ViewHolder(binding.root)
}
