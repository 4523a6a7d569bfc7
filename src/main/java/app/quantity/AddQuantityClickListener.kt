package app.quantity

import android.view.View
import app.dashboard.AttributeFragment

/** The product screen's "+": one more of the product in the quantity field. */
class AddQuantityClickListener(private val kind: Int, private val fragment: AttributeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val field = fragment.binding.tvProductQuantity
        val quantity = field.text.toString().toIntOrNull() ?: 0
        field.setText((quantity + 1).toString())
    }
}
