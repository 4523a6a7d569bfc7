package app.dashboard

import android.os.Bundle
import android.view.View
import base.BaseFragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import databinding.DashboardBinding
import listeners.TitleBarListener
import utils.PriceFormatter

class ProductListFragment : BaseFragment<DashboardBinding>(), TitleBarListener,
    View.OnClickListener {

    /**
     * Must be assigned before openProductDetail or onClick runs. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    var isLoaded: Boolean = false

    // ---------- Navigation ----------
    fun openProductDetail(product: Value, photoUrl: String) {
        // A null flag opens the native detail screen. Any non-null flag goes to the branch below,
        // which falls back to native detail unless the flag is 1.
        when (defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool) {
            null -> {
                ApiData.instance = ApiData.instance ?: ApiData()
                ApiData.instance!!.saveViewedProduct(requireContext(), product, photoUrl)
                val fragment = AttributeFragment()
                val bundle = Bundle().apply { putInt("product_id", product.id) }
                fragment.arguments = bundle
                navigateTo(fragment)
            }

            else -> {
                // Nothing is opened if the product settings are no longer available
                val webViewFlag =
                    defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool ?: return
                when {
                    // The web view opens only when the flag is 1 and the permalink is non-empty.
                    // Any other value, or a blank permalink, uses native detail instead.
                    webViewFlag == 1 && !product.permalink.isNullOrEmpty() -> {
                        val webViewFragment = WebViewFragment()
                        val bundle = Bundle().apply { putString("url", product.permalink) }
                        webViewFragment.arguments = bundle
                        navigateTo(webViewFragment)
                    }

                    else -> {
                        ApiData.instance = ApiData.instance ?: ApiData()
                        ApiData.instance!!.saveViewedProduct(requireContext(), product, photoUrl)
                        val fragment = AttributeFragment()
                        val bundle = Bundle().apply { putInt("product_id", product.id) }
                        fragment.arguments = bundle
                        navigateTo(fragment)
                    }
                }
            }
        }
    }

    // ---------- Cart badge ----------
    fun updateCartBadge() {
        ApiData.instance = ApiData.instance ?: ApiData()
        val cartList = ApiData.getCartList(requireContext())
        // Both branches pass the count, so an empty cart still sends "0" to the activity; only the
        // badge visibility differs.
        if (cartList.size == 0) {
            requireBinding().titleBar.setCartBadge(View.GONE, cartList.size.toString())
            (activity as HomeActivity).setCartCount(cartList.size.toString())
        } else {
            requireBinding().titleBar.setCartBadge(View.VISIBLE, cartList.size.toString())
            (activity as HomeActivity).setCartCount(cartList.size.toString())
        }
    }

    // ---------- Title bar ----------
    override fun onTitleBarAction(action: AMSTitleBar.ButtonType) {
        ApiData.instance = ApiData.instance ?: ApiData()
        // Re-read from stored default data on every action, not from defaultData. A flag of 1
        // searches products, anything else searches posts.
        isLoaded = ApiData.getDefaultData(requireContext()).theme?.app_settings?.product_settings?.show_product_search_bool == 1
        // 1: search button, 3: cart button
        when (action.ordinal) {
            // Ordinals follow the declaration order of AMSTitleBar.ButtonType, so reordering its
            // constants would remap these buttons.
            1 -> {
                val searchFragment = SearchFragment()
                val bundle = Bundle().apply {
                    putBoolean("fromSearch", true)
                    if (isLoaded) putBoolean("search_product", true) else putBoolean("search_post", true)
                }
                searchFragment.arguments = bundle
                navigateTo(searchFragment)
            }

            3 -> navigateTo(CartFragment())
        }
    }

    override fun onTabReselected() {
        // Intentionally empty
    }

    // ---------- Clicks ----------
    override fun onClick(v: View?) {
        v?.let { view ->
            val socialLinks = defaultData.theme?.app_settings?.app_social_links ?: return
            when (view.id) {
                R.id.iv_facebook -> PriceFormatter.openLink(requireContext(), socialLinks.facebook ?: "")
                R.id.iv_twitter -> PriceFormatter.openLink(requireContext(), socialLinks.twitter ?: "")
                R.id.iv_pinterest -> PriceFormatter.openLink(requireContext(), socialLinks.pintrest ?: "")
                R.id.iv_linkedin -> PriceFormatter.openLink(requireContext(), socialLinks.linkedin ?: "")
                R.id.iv_tumblr -> PriceFormatter.openLink(requireContext(), socialLinks.tumblr ?: "")
                R.id.iv_youtube -> PriceFormatter.openLink(requireContext(), socialLinks.youtube ?: "")
                R.id.iv_google -> PriceFormatter.openLink(requireContext(), socialLinks.google ?: "")
                R.id.iv_instagram -> PriceFormatter.openLink(requireContext(), socialLinks.instagram ?: "")
            }
        }
    }
}
