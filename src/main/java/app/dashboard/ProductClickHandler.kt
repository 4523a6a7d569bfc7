/*
 * Opens a tapped cart product either in a web view or in the product attribute screen.
 * WebViewFragment is opened with the product's permalink only when the theme's
 * enable_web_view_interface_bool is 1 and that permalink is non-empty. In every other case,
 * including a null setting, the product is stored as ApiData's selected product and
 * AttributeFragment is opened with its id under product_id.
 */
package app.dashboard

import android.os.Bundle
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import kotlin.jvm.internal.Lambda

class ProductClickHandler(private val fragment: CartFragment2) : Lambda<Unit>(1), Function1<Value, Unit> {
    override fun invoke(product: Value) {
        val enableWebViewInterface = fragment.defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool
        if (enableWebViewInterface == null) {
            if (ApiData.getInstance() == null) {
                ApiData.instance = ApiData()
            }
            ApiData.setSelectedProduct(fragment.requireContext(), product, "")
            val fragment2 = AttributeFragment()
            val bundle = Bundle()
            bundle.putInt("product_id", product.id)
            fragment2.arguments = bundle
            fragment.navigateTo(fragment2)
        } else {
            // A null permalink fails this test, so the product then falls through to the attribute
            // screen below.
            if (enableWebViewInterface == 1 && product.permalink?.isNotEmpty() == true) {
                val fragment2 = WebViewFragment()
                val bundle = Bundle()
                bundle.putString("url", product.permalink)
                fragment2.arguments = bundle
                fragment.navigateTo(fragment2)
                return
            }
            if (ApiData.getInstance() == null) {
                ApiData.instance = ApiData()
            }
            ApiData.setSelectedProduct(fragment.requireContext(), product, "")
            val fragment2 = AttributeFragment()
            val bundle = Bundle()
            bundle.putInt("product_id", product.id)
            fragment2.arguments = bundle
            fragment.navigateTo(fragment2)
        }
    }
}
