package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.PriceFormatter
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.cart.CartProductItem

/**
 * The cart's lines: name, options, line price, − quantity + and Remove. onQuantityChanged hears
 * (item, removeAsked, position, newQuantity).
 */
class CartAdapter(
    @JvmField val context: Context,
    private val items: List<CartProductItem>,
    @JvmField val onQuantityChanged: (CartProductItem, Boolean, Int, Int) -> Unit,
) : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {

    class CartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.requireViewById(R.id.tv_name)
        val attributesText: TextView = view.requireViewById(R.id.tv_attributes)
        val priceText: TextView = view.requireViewById(R.id.tv_price)
        @JvmField val quantityText: TextView = view.requireViewById(R.id.tv_quantity)
        val minus: View = view.requireViewById(R.id.tv_minus)
        val plus: View = view.requireViewById(R.id.tv_plus)
        val remove: View = view.requireViewById(R.id.tv_remove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val item = items[position]
        holder.nameText.text = item.name
        holder.attributesText.text = item.attributes
        holder.quantityText.text = item.quantity
        bindPrice(item, holder)
        holder.minus.setOnClickListener(DecreaseQuantityClickListener(item, holder, this, position))
        holder.plus.setOnClickListener(IncreaseQuantityClickListener(item, holder, this, position))
        holder.remove.setOnClickListener(CartItemClickListener(this, item, position))
    }

    /** The line's price: unit price × the quantity shown. */
    fun bindPrice(item: CartProductItem, holder: CartViewHolder) {
        val quantity = holder.quantityText.text.toString().toIntOrNull() ?: 0
        holder.priceText.text = PriceFormatter.formatCurrency(context, (unitPrice(context, item) * quantity).toString())
    }

    companion object {
        /** The unit price of a line, read back from its formatted price text. */
        fun unitPrice(context: Context, item: CartProductItem): Double {
            val settings = ApiData.getSettingsData(context) ?: return item.price.toDoubleOrNull() ?: 0.0
            val symbol = android.text.Html.fromHtml(ApiData.getDefaultData(context)?.currency_symbol ?: "", android.text.Html.FROM_HTML_MODE_COMPACT).toString()
            return PriceFormatter.parsePrice(item.price, settings, symbol)
        }
    }
}
