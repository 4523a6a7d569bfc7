/*
 * Shows paged posts in a RecyclerView, with each row holding both a grid and a list layout.
 * PagingDataAdapter diffs incoming pages through PostDiffCallback. On bind, gridMode selects which
 * layout is visible and fills its title, image, date and tap handler, while showDate only toggles
 * the date's visibility. Both flags are fixed per adapter instance, so changing mode or date
 * display means creating a new adapter.
 */
package app.product.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.galvanor.app252098.network.models.postsData.PostsDataItem
import databinding.ItemPostBinding
import app.extensions.loadImage
import app.utils.PriceFormatter

@SuppressLint("SetTextI18n")
class PostsAdapter(
    private val context: Context,
    private val gridMode: Boolean,
    private val showDate: Boolean,
    private val onPostSelected: (PostsDataItem) -> Unit
) : PagingDataAdapter<PostsDataItem, PostsAdapter.PostViewHolder>(PostDiffCallback) {

    /**
     * areItemsTheSame matches rows by id, so a post with the same id is treated as the same row.
     * areContentsTheSame compares with equals to decide whether that row must be redrawn.
     */
    object PostDiffCallback : DiffUtil.ItemCallback<PostsDataItem>() {
        override fun areContentsTheSame(oldItem: PostsDataItem, newItem: PostsDataItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: PostsDataItem, newItem: PostsDataItem): Boolean {
            return oldItem.id == newItem.id
        }
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        // With placeholders enabled, getItem returns null for rows not loaded yet, and such rows
        // are left unbound.
        val post = getItem(position)
        post?.let {
            with(holder.binding) {
                // Both visibilities are set on every bind so a row never shows both layouts at
                // once.
                if (gridMode) {
                    rlGrid.visibility = View.VISIBLE
                    rlList.visibility = View.GONE

                    tvGridPostDescription.text =
                        Html.fromHtml(post.title.rendered, Html.FROM_HTML_MODE_LEGACY)
                            .toString()

                    // Image source order is featured_image_src, then source_url, then an empty
                    // path. loadImage is called on every bind, even when there is no image.
                    if (!post.featured_image_src.isNullOrEmpty())
                        ivGridPost.loadImage(post.featured_image_src, 0)
                    else if (!post.source_url.isNullOrEmpty())
                        ivGridPost.loadImage(post.source_url, 0)
                    else ivGridPost.loadImage("", 0)
                    // A formatting failure is printed and leaves the date text unchanged, and the
                    // rest of the bind continues.
                    try {
                        tvGridDate.text = PriceFormatter.formatDate(post.date)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    rlGrid.setOnClickListener {
                        onPostSelected.invoke(post)
                    }
                    // The date is formatted even when it is hidden; showDate only switches its
                    // visibility.
                    if (showDate)
                        tvGridDate.visibility = View.VISIBLE
                    else
                        tvGridDate.visibility = View.GONE
                } else {
                    // The list branch repeats the grid steps using the list views.
                    rlGrid.visibility = View.GONE
                    rlList.visibility = View.VISIBLE
                    tvListPostDescription.text =
                        Html.fromHtml(post.title.rendered, Html.FROM_HTML_MODE_LEGACY)
                            .toString()
                    if (!post.featured_image_src.isNullOrEmpty())
                        ivListPost.loadImage(post.featured_image_src, 0)
                    else if (!post.source_url.isNullOrEmpty())
                        ivListPost.loadImage(post.source_url, 0)
                    else ivListPost.loadImage("", 0)
                    try {
                        tvListDate.text = PriceFormatter.formatDate(post.date)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    rlList.setOnClickListener {
                        onPostSelected.invoke(post)
                    }
                    if (showDate)
                        tvListDate.visibility = View.VISIBLE
                    else
                        tvListDate.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): PostViewHolder {
        // attachToParent is false because RecyclerView attaches item views itself.
        val itemView = ItemPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PostViewHolder(itemView)
    }


    class PostViewHolder(val binding: ItemPostBinding) : RecyclerView.ViewHolder(binding.root)
}
