package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.galvaNor.app252098.R

/** The paged rows of AMSPostListView (layout item_post, its list or grid half); a tap goes to onItemClick. */
class PostListAdapter(
    private val context: Context,
    private val isGrid: Boolean,
    private val onSelectionChanged: (PositionItem, Boolean, Int) -> Unit,
) : PagingDataAdapter<PositionItem, PostListAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** Set by the list view that shows this adapter. */
    var onItemClick: ((PositionItem) -> Unit)? = null

    private object Diff : DiffUtil.ItemCallback<PositionItem>() {
        override fun areItemsTheSame(oldItem: PositionItem, newItem: PositionItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: PositionItem, newItem: PositionItem) = oldItem === newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_post, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position) ?: return
        val view = holder.itemView
        view.requireViewById<View>(R.id.rl_grid).visibility = if (isGrid) View.VISIBLE else View.GONE
        view.requireViewById<View>(R.id.rl_list).visibility = if (isGrid) View.GONE else View.VISIBLE
        val title = view.requireViewById<TextView>(if (isGrid) R.id.tv_grid_post_description else R.id.tv_list_post_description)
        val price = view.requireViewById<TextView>(if (isGrid) R.id.tv_grid_date else R.id.tv_list_date)
        val image = view.requireViewById<ImageView>(if (isGrid) R.id.iv_grid_post else R.id.iv_list_post)
        title.text = item.title
        // The current price with the currency, as the other product rows show it: the product list
        // keeps it formatted apart from its bare price, related rows hold it formatted.
        price.text = item.formattedSalePrice.ifEmpty { item.salePrice }
        image.load(item.image)
        view.setOnClickListener { onItemClick?.invoke(item) }
    }
}
