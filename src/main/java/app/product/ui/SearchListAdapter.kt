package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvaNor.app252098.R

/**
 * Tapping a row's text passes its string to onItemClick. Tapping the end icon removes the entry
 * from searchItemList itself, which is the caller's list, not a copy, and saves the list as the
 * history of its type (title: "product", "page", "post", or custom).
 */
class SearchListAdapter(
            @JvmField val searchItemList: ArrayList<String>,
    @JvmField val context: Context,
    @JvmField val title: String,
    private val onItemClick: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // create a new view
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.menu_search_list,
            parent,
            false
        )
        return SearchViewHolder(itemView)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // - get element from your data set at this position
        // - replace the contents of the view with that element
        val holderPosition = position
        // Only SearchViewHolder is created, so this cast always holds.
        val viewHolder = holder as SearchViewHolder
        val searchItem = searchItemList[holderPosition]
        viewHolder.textView.text = searchItem

        viewHolder.textView.setOnClickListener {
            onItemClick(searchItem)
        }

        viewHolder.endIcon.setOnClickListener(RemoveItemClickListener(this, holderPosition))
    }

    // Return the size of your data set (invoked by the layout manager)
    override fun getItemCount(): Int {
        return searchItemList.size
    }

    class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.requireViewById(R.id.tv_search)
        val endIcon: ImageView = view.requireViewById(R.id.iv_search_end)
    }
}
