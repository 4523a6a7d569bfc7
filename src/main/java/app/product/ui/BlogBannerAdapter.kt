/*
 * Shows each Value as a blog banner row with its featured image, HTML-decoded title and formatted
 * date, and reports a tap on the row to onItemSelected with that Value. Coil loads the image,
 * showing img_placeholder both while loading and on failure. BlogImageLoadListener resizes the
 * image view once a load succeeds.
 */
package app.product.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.asyncDashboard.Value
import da.LayoutItemBlogBannerBinding
import coil.load
import app.utils.PriceFormatter

class BlogBannerAdapter(
    private val values: List<Value>,
    private val onItemSelected: (Value) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutItemBlogBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BlogBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val value = values[position]
        // The cast holds because onCreateViewHolder only ever returns a BlogBannerViewHolder.
        val viewHolder = holder as BlogBannerViewHolder
        val catListener = onItemSelected

        val imageView = viewHolder.binding.ivBlog
        val featuredImageSrc = value.featured_image_src
        imageView.load(featuredImageSrc) {
            placeholder(R.drawable.img_placeholder)
            error(R.drawable.img_placeholder)
            // On success the listener sets the view's height from its width; on error no resize
            // happens.
            listener(BlogImageLoadListener(viewHolder))
        }

        // A null rendered title becomes empty. fromHtml decodes entities and drops tags, e.g. "A
        // &amp; B" shows as "A & B".
        val encodedTitle = value.title.rendered ?: ""
        val title =
            Html.fromHtml(encodedTitle, Html.FROM_HTML_MODE_LEGACY).toString()
        viewHolder.binding.tvBlogTitle.text = title

        viewHolder.binding.tvBlogDate.text = PriceFormatter.formatDate(value.date)

        // The lambda captures the Value bound at this position, so a tap reports that item.
        viewHolder.binding.container.setOnClickListener {
            catListener.invoke(value)
        }
    }

    override fun getItemCount() = values.size

    class BlogBannerViewHolder(val binding: LayoutItemBlogBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val TYPE: Int = 0
        }
    }
}
