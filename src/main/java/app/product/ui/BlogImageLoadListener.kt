package app.product.ui

import i6.ImageRequest
import i6.SuccessResult

class BlogImageLoadListener(val holder: BlogBannerAdapter.BlogBannerViewHolder) :
    ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // Height is fixed to 0.568 of the view's width once loaded, e.g. 1000px wide gives 568px
        // tall.
        holder.binding.ivBlog.minimumHeight = (holder.binding.ivBlog.width * 0.568).toInt()
        holder.binding.ivBlog.maxHeight = (holder.binding.ivBlog.width * 0.568).toInt()
    }
}
