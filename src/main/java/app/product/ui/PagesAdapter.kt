/*
 * Displays page titles and forwards a tapped page to onPageSelected. Each row's container gets an
 * ActionClickListener with action 0. That is the branch that casts its first argument back to a
 * (Value) -> Unit and calls it with the page.
 */
package app.product.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.asyncDashboard.Value
import app.databinding.PageItemBinding

class PagesAdapter(
    private val pagesList: List<Value>,
    private val onPageSelected: (Value) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class PageHolder(val binding: PageItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return pagesList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pageHolder = holder as PageHolder
        val value: Value = this.pagesList.get(position)!!
        pageHolder.binding.tvPageName.text =
            Html.fromHtml(value.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        pageHolder.binding.pageContainer.setOnClickListener(ActionClickListener(onPageSelected, 0, value))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cast requires layout_item_page to have a LinearLayout root.
        val view: LinearLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_page, parent, false) as LinearLayout
        val viewHolder = PageHolder(
            PageItemBinding.bind(view)
        )
        return viewHolder
    }

}
