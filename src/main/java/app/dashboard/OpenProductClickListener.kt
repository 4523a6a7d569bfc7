package app.dashboard

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value

/** A product card's tap: selects the product and opens its screen. */
class OpenProductClickListener(private val host: BaseFragment<*, *, *>, private val product: Value) : View.OnClickListener {
    override fun onClick(view: View) {
        ApiData.setSelectedProduct(host.requireContext(), product, "")
        host.navigateTo(AttributeFragment().apply {
            arguments = Bundle().apply { putInt("product_id", product.id) }
        })
    }
}
