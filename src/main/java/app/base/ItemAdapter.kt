package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A list adapter of one row layout; binder fills a row from (position, item, all items, row view). */
class ItemAdapter<T>(
    @LayoutRes private val layoutId: Int,
    items: List<T>,
    private val binder: (Int, T, List<T>, View) -> Unit,
) : RecyclerView.Adapter<ItemAdapter.Holder>() {
    private var items: List<T> = items

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        binder(position, items[position], items, holder.itemView)
    }
}
