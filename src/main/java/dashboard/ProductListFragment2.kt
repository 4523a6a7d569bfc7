/*
 * Builds a dashboard fragment's screen from data held in the ApiData singleton. Theme flags decide
 * the title bar buttons, heading and left button, and two settings entries are copied into fields.
 * The screen shows a shimmer until it renders the cached dashboard, or, with no cache, starts a
 * load whose result arrives through the dashboardResponse observer, which also serves pull to
 * refresh. Observers on the shared activity ViewModel keep the recently viewed list, the cart list
 * and the cart badge current, and the last step places ads by one of two monetization paths.
 */
package dashboard

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import base.ItemAdapter
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.DashboardData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import extensions.hide
import extensions.isNotNullOrEmpty
import extensions.isSuccess
import extensions.loadBannerAd
import extensions.show
import app.network.ApiResult
import titlebar.TitleBarListener
import utils.AdManager
import utils.ClickUtils
import app.viewmodel.ProductDetailViewModel

class ProductListFragment2 : BaseFragment(), TitleBarListener, View.OnClickListener  {

    /**
     * Set to true once the products search flag has added SEARCH, so the posts search fallback
     * below is skipped and the button is never added twice.
     */
    private var isLoaded = false
    /**
     * Holds the value of the woocommerce_stock_format setting and stays empty when that setting is
     * absent.
     */
    private var currentFilter = ""
    /**
     * Becomes true only when the woocommerce_enable_reviews setting has the value "yes".
     */
    private var isRefreshing = false
    private val viewModel: ProductDetailViewModel by activityViewModels()
    private lateinit var defaultData: DefaultData
    /**
     * The observers check isInitialized before touching these adapters, so an update that arrives
     * before they are set is skipped rather than throwing.
     */
    private lateinit var recentProductsAdapter: ItemAdapter<Value>
    private lateinit var cartProductsAdapter: ItemAdapter<CartProductItem>
    private lateinit var mCartLayoutParent: RelativeLayout
    private lateinit var mRecentlyAddedProductLayoutParent: RelativeLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        val listRightBtn = ArrayList<AMSTitleBar.RightButton>()
        // Service 4 looks only at the posts search flag. Other services prefer the products flag
        // and fall back to the posts flag, adding at most one SEARCH. Example: service 1, products
        // flag 0 and posts flag 1 gives SEARCH through the fallback.
        if (defaultData.service == 4) {
            if (defaultData.theme?.dashboard_screen?.is_enable_posts_search?.toInt() == 1) {
                listRightBtn.add(AMSTitleBar.RightButton.SEARCH)
            }
        } else {
            if (defaultData.theme?.dashboard_screen?.is_enable_products_search
                    ?.toInt() == 1
            ) {
                listRightBtn.add(AMSTitleBar.RightButton.SEARCH)
                isLoaded = true
            }
            if (!isLoaded) {
                if (defaultData.theme?.dashboard_screen?.is_enable_posts_search
                        ?.toInt() == 1
                ) {
                    listRightBtn.add(AMSTitleBar.RightButton.SEARCH)
                }
            }
        }
        // True when the disable flag equals 1. CART is added only when that flag is not 1 and
        // service is neither 4 nor 2. Example: service 3 with flag 0 adds CART after any SEARCH.
        val isEnableLoginModule =
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module == 1

        if (!isEnableLoginModule) {
            if (defaultData.service != 4) {
                if (defaultData.service != 2) {
                    listRightBtn.add(AMSTitleBar.RightButton.CART)
                }
            }
        }
        binding.amsTitleBar.setRightButton(listRightBtn)

        // A null or empty header name leaves the title bar's current heading unchanged.
        defaultData.theme?.base_style?.header_app_name?.let {
            if (it.isNotEmpty())
                binding.amsTitleBar.setTitleBarHeading(it)
        }

        // Scans every settings entry. If an id appears more than once, the later entry overwrites
        // the earlier value.
        ApiData.getInstance().getSettingsData(requireContext())?.let { settingsData ->
            settingsData.size.let { dataSize ->
                for (i in 0 until dataSize) {
                    if (settingsData[i].id == "woocommerce_enable_reviews") {
                        isRefreshing = settingsData[i].value == "yes"
                    }
                    if (settingsData[i].id == "woocommerce_stock_format") {
                        currentFilter = settingsData[i].value.toString()
                    }
                }
            }
        }

        arguments?.let { arg ->
            try {
                // The left button is set only when fromBottom is true. A null header flag gives
                // MENU, a flag of 1 gives MENU or NONE depending on the activity, and any other
                // value hides the title. A failing HomeActivity cast is caught and printed.
                if (arg.containsKey("fromBottom")) {
                    if (arg.getBoolean("fromBottom")) {
                        if (defaultData.theme?.dashboard_screen?.is_enable_header == null) {
                            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            if (defaultData.theme?.dashboard_screen?.is_enable_header
                                    ?.toInt() == 1
                            ) {
                                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                                } else {
                                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                                }
                            } else {
                                binding.amsTitleBar.setTitleVisibility(View.GONE)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.amsTitleBar.setTitleBarListener(this@ProductListFragment2)

        // The shimmer stays visible until cached or loaded data is rendered.
        binding.shimmerViewContainer.startShimmer()
        binding.shimmerViewContainer.show()

        // Use the cached dashboard when there is one, otherwise load it
        val dashboardData = ApiData.getInstance().getDashboardData(requireContext())
        // Reached when the cache is null or empty. The else branch runs only for a non-empty
        // cache, which it renders straight away.
        if (!dashboardData.isNotNullOrEmpty()) {
            loadDashboardData()
        } else {
            binding.swipeRefreshLayout.isRefreshing = false
            binding.shimmerViewContainer.stopShimmer()
            binding.shimmerViewContainer.hide()
            binding.llContainer.show()
            renderDashboard(dashboardData!!)
        }

        /**
         * this view model observer will call on pull to refresh
         */
        (loadViewModel()).dashboardResponse.observe(viewLifecycleOwner, {
            // Null emissions are ignored. Both outcomes first stop the refresh spinner and the
            // shimmer.
            it?.let { result ->
                binding.swipeRefreshLayout.isRefreshing = false
                binding.shimmerViewContainer.stopShimmer()
                binding.shimmerViewContainer.visibility = View.GONE
                binding.llContainer.visibility = View.VISIBLE
                when (result) {
                    is ApiResult.Success -> {
                        binding.ivTimeout.visibility = View.GONE

                        val data = result.value as DashboardData
                        // Saves the result to the cache, so the next view creation renders it
                        // without loading.
                        ApiData.getInstance().saveDashboardData(requireContext(), data)
                        renderDashboard(data)
                    }
                    is ApiResult.Failure -> {
                        // On failure the content container just made visible is hidden again,
                        // leaving only the timeout image.
                        binding.ivTimeout.visibility = View.VISIBLE
                        binding.ivTimeout.setImageResource(R.drawable.ic_api_timeout)
                        binding.llContainer.visibility = View.GONE
                        binding.shimmerViewContainer.visibility = View.GONE
                    }
                }
            }
        })
        binding.swipeRefreshLayout.setOnRefreshListener(RefreshListener(this))
        /**
         * this view model observer refreshes the recently viewed products section.
         */
        viewModel.recentProductsUpdated.observe(viewLifecycleOwner, {
            // False emissions are ignored. The section is hidden when the stored recently viewed
            // list is empty.
            if (it) {
                if (::recentProductsAdapter.isInitialized) {
                    val list = ApiData.getInstance().getRecentlyViewedProducts(requireContext())
                    recentProductsAdapter.updateItems(list)
                    mRecentlyAddedProductLayoutParent.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        })

        /**
         * this view model observer refreshes the cart products section
         * to keep the cart list updated.
         */
        viewModel.cartUpdated.observe(viewLifecycleOwner, {
            // cartUpdated has two observers: this one refreshes the cart list section, and the one
            // further down updates the badge.
            if (it) {
                if (::cartProductsAdapter.isInitialized) {
                    val response = ApiData.getInstance().getCartProducts(requireContext())
                    cartProductsAdapter.updateItems(response)
                    mCartLayoutParent.visibility = if (response.isNotEmpty()) View.VISIBLE else View.GONE

                }
            }
        })

        with(binding) {
            // The fragment itself is the click listener for all eight social icons.
            ClickUtils.setOnClickListeners(
                this@ProductListFragment2,
                ivFacebook,
                ivGoogle,
                ivLinkedin,
                ivInstagram,
                ivTwitter,
                ivPinterest,
                ivYoutube,
                ivTumblr
            )
        }
        updateCartBadge()

        /**
         * this view model observer updates the cart badge when the cart changes
         */
        viewModel.cartUpdated.observe(viewLifecycleOwner, {
            if (it) {
                val cartSize = ApiData.getInstance().getCartProducts(requireContext()).size
                // A count of 0 hides the badge, and any other count shows it. Both branches also
                // pass the count as a string to the hosting activity.
                if (cartSize == 0) {
                    binding.amsTitleBar.setCartBadge(View.GONE, cartSize.toString())
                    (activity as HomeActivity).updateCartCount(cartSize.toString())
                } else {
                    binding.amsTitleBar.setCartBadge(View.VISIBLE, cartSize.toString())
                    (activity as HomeActivity).updateCartCount(cartSize.toString())
                }
            }
        })

        // A non-empty implementation_version other than "1" uses AdManager for the home_screen
        // placement. A null, empty or "1" value falls to the banner path below.
        if (!defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty() && defaultData.theme?.app_monetization?.implementation_version != "1") {
            AdManager(requireActivity()).showAds(
                requireActivity(),
                defaultData,
                "home_screen",
                binding.llAdTop,
                binding.llAdBottom
            )
        } else {
            defaultData.theme?.app_monetization?.android?.let { settingsAds ->
                if (settingsAds.dashboard_page_toggle?.toInt()?.isSuccess() == true &&
                    settingsAds.dashboard_page_ads.isNotNullOrEmpty()
                ) {
                    // Only the first configured dashboard ad is loaded, with its unit id and
                    // position, and the completion callback is empty.
                    settingsAds.dashboard_page_ads?.first()?.let { value ->
                        loadBannerAd(
                            requireActivity(),
                            value.ad_unit_id,
                            value.ad_position,
                            binding.llAdTop,
                            binding.llAdBottom
                        ) {
                        }
                    }
                }
            }
        }
    }

}
