package app.product.ui

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.order.CreateOrderResponse

/**
 * The signed-in user's orders, page by page: number, date, status and total. An order still awaiting
 * payment ("pending") shows Pay now, which hands it to onOrderClick with paid = true; a tap on the
 * row hands it on with paid = false.
 */
class OrdersAdapter(
    private val context: Context,
    private val onOrderClick: (CreateOrderResponse, Boolean) -> Unit,
) : PagingDataAdapter<CreateOrderResponse, OrdersAdapter.OrderHolder>(OrderDiff) {

    class OrderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvOrderNumber: TextView = view.requireViewById(R.id.tv_order_number)
        val tvOrderDate: TextView = view.requireViewById(R.id.tv_order_date)
        val tvOrderStatus: TextView = view.requireViewById(R.id.tv_order_status)
        val tvOrderTotal: TextView = view.requireViewById(R.id.tv_order_total)
        val btnPay: Button = view.requireViewById(R.id.btn_pay)
    }

    private object OrderDiff : DiffUtil.ItemCallback<CreateOrderResponse>() {
        override fun areItemsTheSame(oldItem: CreateOrderResponse, newItem: CreateOrderResponse) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CreateOrderResponse, newItem: CreateOrderResponse) =
            oldItem.status == newItem.status && oldItem.total == newItem.total
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder =
        OrderHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_order, parent, false))

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val order = getItem(position) ?: return
        val symbol = Html.fromHtml(order.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        holder.tvOrderNumber.text = "#${order.id}"
        holder.tvOrderDate.text = order.date_created?.substringBefore('T') ?: ""
        holder.tvOrderStatus.text = order.status ?: ""
        holder.tvOrderTotal.text = symbol + (order.total ?: "")
        holder.btnPay.visibility = if (order.status == "pending") View.VISIBLE else View.GONE
        holder.btnPay.setOnClickListener { onOrderClick(order, true) }
        holder.itemView.setOnClickListener { onOrderClick(order, false) }
    }
}
