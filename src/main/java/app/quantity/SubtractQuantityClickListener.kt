package app.quantity

import android.view.View
import app.dashboard.AttributeFragment

/** The product screen's "−": one fewer, never below 1 ("3" becomes "2", "1" stays "1"). */
class SubtractQuantityClickListener(private val kind: Int, private val fragment: AttributeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val field = fragment.binding.tvProductQuantity
        var quantity = field.text.toString().toIntOrNull() ?: 1
        if (quantity > 1) {
            quantity--
        }
        field.setText(quantity.toString())
    }
}
