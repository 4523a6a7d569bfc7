package app.listeners

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of rows with a quantity stepper. [onQuantityChange] hears each change: the row, whether
 * it was a stepper change (true) or a removal (false), and the new quantity.
 */
abstract class QuantityAdapter(@JvmField val onQuantityChange: QuantityChange) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun interface QuantityChange {
        fun accept(item: PositionItem, stepper: Boolean, quantity: Int)
    }

    /** A stepper row: the quantity shown and its add, minus and plus buttons (CheckoutClickListener reads them). */
    open class ViewHolder(view: View, @JvmField val quantityText: TextView, @JvmField val addButton: View, @JvmField val decreaseButton: View, @JvmField val increaseButton: View) : RecyclerView.ViewHolder(view)
}
