package app.dashboard

import android.content.Intent
import android.net.Uri
import android.view.View
import com.galvanor.app252098.network.models.asyncDashboard.Value

/** The product screen's main button: adds product to the cart, or opens an external product's shop page. */
class ActionClickListener(
    private val showAddToCart: Boolean,
    private val fragment: AttributeFragment,
    private val product: Value,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (showAddToCart && (product.type != "external" || product.external_url.isEmpty())) {
            fragment.addToCart(product)
        } else if (product.external_url.isNotEmpty()) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(product.external_url)))
        }
    }
}
