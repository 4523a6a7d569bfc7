package app.product.ui

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.order.LineItem

/** An order's product lines: "name × quantity" and the line's total after the currency symbol. */
class ProductDetailsAdapter(
    private val items: List<LineItem>,
    private val context: Context,
    currencySymbol: String,
) : RecyclerView.Adapter<ProductDetailsAdapter.LineHolder>() {

    private val symbol = Html.fromHtml(currencySymbol, Html.FROM_HTML_MODE_COMPACT).toString()

    class LineHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvProductName: TextView = view.requireViewById(R.id.tv_product_name)
        val tvProductTotal: TextView = view.requireViewById(R.id.tv_product_total)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolder =
        LineHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_order_product, parent, false))

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        val item = items[position]
        holder.tvProductName.text = "${item.name ?: ""} × ${item.quantity}"
        holder.tvProductTotal.text = symbol + (item.total ?: "")
    }
}
