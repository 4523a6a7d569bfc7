package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.shipping.ShippingMethodResponse

/**
 * The shipping methods that apply to the cart, one radio row each ("title: cost"); tapping a row
 * selects it and hands its method to onSelected.
 */
class ShippingMethodAdapter(
    private val context: Context,
    private val methods: List<ShippingMethodResponse>,
    private val onSelected: (ShippingMethodResponse) -> Unit,
) : RecyclerView.Adapter<ShippingMethodAdapter.Holder>() {
    private var selected = -1

    class Holder(val radioButton: RadioButton) : RecyclerView.ViewHolder(radioButton)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.layout_item_method, parent, false) as RadioButton)

    override fun getItemCount() = methods.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val method = methods[position]
        holder.radioButton.text = if (method.cost.isEmpty()) method.title else "${method.title}: ${method.cost}"
        holder.radioButton.isChecked = position == selected
        holder.radioButton.setOnClickListener {
            selected = holder.bindingAdapterPosition
            notifyDataSetChanged()
            onSelected(method)
        }
    }
}
