/*
 * Coil image listener tied to one product photo holder. When a load finishes, whether it succeeds
 * or fails, it stops and hides that holder's shimmer. Only a successful load can change the scale
 * type, switching to center crop when the theme's detail-page setting converts to 1.
 */
package app.product.ui

import android.widget.ImageView
import androidx.core.view.isVisible
import coil.request.ImageRequest
import com.galvanor.app252098.network.models.defaultData.DefaultData
import coil.request.SuccessResult
import coil.request.ErrorResult

class ProductImageLoadListener(
    private val holder: ProductPhotosAdapter.ProductPhotoViewHolder,
    private val defaultData: DefaultData
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        holder.binding.apply {
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.isVisible = false
        }
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        holder.binding.apply {
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.isVisible = false
            // Any other value, including null, keeps the FIT_CENTER scale type that the adapter
            // set before loading.
            when (
                defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_detail_page?.toInt()
            ) {
                1 -> {
                    ivProduct.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        }
    }
}
