package app.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galvanor.app252098.network.models.asyncDashboard.Value

/** A product card's "−": one fewer in the cart; at none the line goes and the cart button comes back. */
class CartMinusListener(
    private val plus: ImageView,
    private val minus: ImageView,
    private val add: ImageView,
    private val count: TextView,
    private val product: Value,
    private val fragment: AttributeFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val quantity = ((count.text.toString().toIntOrNull() ?: 1) - 1).coerceAtLeast(0)
        AttributeFragment.updateCart(fragment, product, quantity)
        count.text = quantity.toString()
        if (quantity == 0) {
            count.visibility = View.GONE
            plus.visibility = View.GONE
            minus.visibility = View.GONE
            add.visibility = View.VISIBLE
        }
    }
}
