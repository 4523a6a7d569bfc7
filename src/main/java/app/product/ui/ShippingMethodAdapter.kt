package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.PriceFormatter
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.shipping.ShippingMethodResponse

/**
 * Lists the shipping methods that serve the address, each with its cost and a tick on the chosen
 * one; a tap checks that method (BlogOrShippingClickListener) and hands it to onMethodSelected.
 */
class ShippingMethodAdapter(
    val context: Context,
    @JvmField val methods: List<ShippingMethodResponse>,
    @JvmField val onMethodSelected: (ShippingMethodResponse) -> Unit
) : RecyclerView.Adapter<ShippingMethodAdapter.MethodHolder>() {

    class MethodHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkImage: ImageView = itemView.requireViewById(R.id.iv_method_check)
        val titleText: TextView = itemView.requireViewById(R.id.tv_method_title)
        val costText: TextView = itemView.requireViewById(R.id.tv_method_cost)
    }

    override fun getItemCount(): Int = methods.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MethodHolder =
        MethodHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_shipping_method, parent, false))

    override fun onBindViewHolder(holder: MethodHolder, position: Int) {
        val method = methods[position]
        holder.titleText.text = method.title
        holder.costText.text = PriceFormatter.formatCurrency(context, method.cost)
        holder.checkImage.setImageResource(if (method.checked) R.drawable.ic_tick else R.drawable.unchecked)
        holder.itemView.setOnClickListener(BlogOrShippingClickListener(this, 1, method))
    }
}
