package app.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galvanor.app252098.network.models.asyncDashboard.Value

/** A product card's cart button: one of the product into the cart; the card shows the −/count/+ stepper. */
class CartAddListener(
    private val add: ImageView,
    private val plus: ImageView,
    private val minus: ImageView,
    private val count: TextView,
    private val product: Value,
    private val fragment: AttributeFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        AttributeFragment.updateCart(fragment, product, 1)
        add.visibility = View.GONE
        count.text = "1"
        count.visibility = View.VISIBLE
        plus.visibility = View.VISIBLE
        minus.visibility = View.VISIBLE
    }
}
