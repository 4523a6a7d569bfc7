package app.listeners

import androidx.recyclerview.widget.RecyclerView

/**
 * A list of rows with a quantity stepper. [onQuantityChange] hears each change: the row, whether
 * it was a stepper change (true) or a removal (false), and the new quantity.
 */
abstract class QuantityAdapter(@JvmField val onQuantityChange: QuantityChange) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun interface QuantityChange {
        fun accept(item: PositionItem, stepper: Boolean, quantity: Int)
    }
}
