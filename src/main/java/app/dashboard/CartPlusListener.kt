package app.dashboard

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvanor.app252098.network.models.asyncDashboard.Value

/** A product card's "+": one more of the product in the cart. */
class CartPlusListener(
    private val product: Value,
    private val count: TextView,
    private val recyclerView: RecyclerView,
    private val cart: RelativeLayout,
    private val fragment: AttributeFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val quantity = (count.text.toString().toIntOrNull() ?: 0) + 1
        AttributeFragment.updateCart(fragment, product, quantity)
        count.text = quantity.toString()
    }
}
