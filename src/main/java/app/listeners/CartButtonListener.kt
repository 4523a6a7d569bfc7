package app.listeners

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

/** A tap on a product card's cart area counts as a tap on its cart button while that shows. */
class CartButtonListener(private val add: ImageView, private val kind: Int, private val cart: RelativeLayout) : View.OnClickListener {
    override fun onClick(view: View) {
        if (add.visibility == View.VISIBLE) {
            add.performClick()
        }
    }
}
