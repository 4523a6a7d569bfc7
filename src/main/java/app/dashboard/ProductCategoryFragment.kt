/*
 * Shows a tree of product categories and routes taps on it to deeper category lists or product
 * lists. When the "is_category_child_list" argument is true the list comes from subcategories held
 * in ApiData; otherwise the view model fetches them from "category_url" and delivers them through
 * categoriesLive. Both paths rebuild the categories field from new CategoryItem trees and hand it
 * to categoryView.setItems. Tapping a parent stores its children and opens a new instance of this
 * fragment, which reads them back. The cart badge is set on creation and refreshed when the
 * activity-scoped detail view model emits true.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.network.AppApiService
import app.network.ApiResult
import app.base.BaseFragment
import app.di.ServiceLocator
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.productCategory.Children
import com.galvanor.app252098.network.models.productCategory.ProductCategoryResponse
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.gson.Gson
import android.net.Uri
import app.util.Session
import databinding.ProductCategoryBinding
import com.obvomex.baselibrary.pagelist.CategoryItem
import com.obvomex.baselibrary.pagelist.PageListListener
import app.repository.OrderRepository
import app.ads.AdLoader
import app.ads.BannerAds
import app.utils.PriceFormatter
import app.viewmodel.ProductCategoryViewModel
import app.viewmodel.ProductDetailViewModel

class ProductCategoryFragment: BaseFragment<ProductCategoryBinding, ProductCategoryViewModel, OrderRepository>(),
    PageListListener {
    companion object {
        private val placeholderId: Int = 0

        /**
         * Builds the display tree recursively. Every node at every depth must have a non-null
         * children list, since the !! throws otherwise, so leaves need an empty list. Names are
         * decoded as HTML, so "Tops &amp; Tees" becomes "Tops & Tees".
         */
        fun convertChildren(children: List<Children>): ArrayList<CategoryItem> {
            val result = ArrayList<CategoryItem>()
            for (c in children) {
                result.add(
                    CategoryItem().apply {
                        title = Html.fromHtml(c.name.toString() ?: "", 0).toString()
                        id = c.term_id.toString()
                        parent = c.parent.toString()
                        this.children = convertChildren(c.children!!)
                    }
                )
            }
            return result
        }

        /**
         * Deep copy: each level gets new CategoryItem objects, so changes to the result never
         * reach the source tree. Children must be non-null at every depth, as in convertChildren.
         */
        fun copyCategories(src: List<CategoryItem>): ArrayList<CategoryItem> {
            val result = ArrayList<CategoryItem>()
            for (item in src) {
                result.add(
                    CategoryItem().apply {
                        // A string template turns a null title, id or parent into the text "null"
                        // rather than keeping it null.
                        title = Html.fromHtml("${item.title}", 0).toString()
                        id = "${item.id}"
                        parent = "${item.parent}"
                        children = copyCategories(item.children!!)
                    }
                )
            }
            return result
        }
    }

    /**
     * Top-level items currently shown; the observer and showCategories clear and refill it before
     * passing it to setItems.
     */
    private val categories = ArrayList<CategoryItem>()
    /**
     * Scoped to the activity, so every fragment in the same activity shares this instance; its
     * isLoading drives the badge refresh below.
     */
    private val detailViewModel: ProductDetailViewModel by activityViewModels()

    override fun getApplication(): Application = requireActivity().application

    override fun getViewModelClass() = ProductCategoryViewModel::class.java

    /**
     * attachToParent is false because the fragment framework adds the returned view to the
     * container itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductCategoryBinding =
        ProductCategoryBinding.inflate(inflater, container, false)

    /**
     * The cast throws ClassCastException if ServiceLocator returns anything other than
     * AppApiService for apiClient.
     */
    override fun createPresenter() = OrderRepository(
        ServiceLocator[apiClient] as AppApiService
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val defaultData = ApiData.getDefaultData(requireContext())
        // True only for a non-empty version other than "1"; for example "2" loads through
        // AdLoader, while "1", "" or null leave it false so the BannerAds path at the end runs
        // instead.
        val isApplyAd = defaultData.theme?.app_monetization?.implementation_version?.let { it.isNotEmpty() && it != "1" } == true
        if (isApplyAd) {
            AdLoader(requireActivity()).load(requireActivity(), defaultData,  "product_cat", binding.categoryView.topAdView, binding.categoryView.bottomAdView)
        }

        // With fromBottom true the left button is MENU or NONE depending on the activity, with
        // false it is BACK, and with the key absent it is left as is; a host that is not
        // HomeActivity throws and lands in the catch.
        if (arguments != null) {
            try {
                    if (requireArguments().containsKey("fromBottom")) {
                        if (requireArguments().getBoolean("fromBottom")) {
                            if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                                binding.categoryView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                            } else {
                                binding.categoryView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                            }
                        } else {
                            binding.categoryView.setLeftButton(AMSTitleBar.LeftButton.BACK)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        // Routes item taps and title bar clicks to the PageListListener overrides below.
        binding.categoryView.setPageListener(this@ProductCategoryFragment)

        try {
            // A missing title argument shows the text "null", since the template stringifies the
            // null.
            binding.categoryView.setTitleHeading("${arguments?.getString("category_title")}")
            // If arguments is null the !! throws, the catch below swallows it, and no categories
            // are loaded.
            if (arguments?.containsKey("is_category_child_list")!! && requireArguments().getBoolean("is_category_child_list")) {
                // This path makes no network call; it reads the list that openSubcategories saved
                // just before navigating here.
                showCategories(ApiData.getSubcategories(requireContext()))
            } else {
                val categoryUrl = "${arguments?.getString("category_url")}"
                // The result arrives later through the categoriesLive observer registered below.
                viewModel.fetchCategories(categoryUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Clicks on this button reach onRightButtonClick.
        binding.categoryView.setRightButton(AMSTitleBar.RightButton.CART)

        // Each Success empties the categories field and fills it again, so a repeated emission
        // lists each category once. Failure leaves the screen unchanged.
        viewModel.categoriesLive.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success -> {
                    // Unchecked cast; any element that is not a ProductCategoryResponse fails at
                    // the loop.
                    val sortList = result.value as List<ProductCategoryResponse>
                    this.categories.clear()
                    for (categories in sortList) {
                        val response = CategoryItem().apply {
                            title = Html.fromHtml(categories.name.toString(), 0).toString()
                            id = categories.term_id.toString()
                            parent = categories.parent.toString()
                            children = convertChildren(categories.children!!)
                        }
                        this.categories.add(response)
                    }
                    binding.categoryView.setItems(this.categories)
                }
                is ApiResult.Failure -> {}
            }
        }

        // This repeats the test at the top, so only one of AdLoader or this BannerAds block is
        // attempted per view.
        val isApplyAd2 = defaultData.theme?.app_monetization?.implementation_version?.let { it.isNotEmpty() && it != "1" } == true
        if (!isApplyAd2) {
            try {
                val isCategoryPageEnable = defaultData.theme?.app_monetization?.android?.product_categories_page_toggle == 0
                // Loads only when the toggle is present and not 0 and the first ad entry has a
                // non-empty unit id; for example toggle 1 with one entry of unit "x" loads, while
                // toggle 0 or an empty list skips.
                if (defaultData.theme?.app_monetization?.android?.product_categories_page_toggle != null && !isCategoryPageEnable && defaultData.theme?.app_monetization?.android?.product_categories_page_ads != null && defaultData.theme?.app_monetization?.android?.product_categories_page_ads?.size!! > 0 && defaultData.theme?.app_monetization?.android?.product_categories_page_ads?.get(0)?.ad_unit_id?.isNotEmpty() == true) {
                    // Only the first entry of the ads list is used.
                    defaultData.theme?.app_monetization?.android?.product_categories_page_ads!!.get(0).let { BannerAds.load(requireActivity(), it.ad_unit_id, it.ad_position, binding.categoryView.topAdView, binding.categoryView.bottomAdView) {} }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The badge is hidden at zero items and shown otherwise, but the activity's cart count is
        // updated in both cases.
        val cartSize = ApiData.getCartItems(requireContext()).size
        if (cartSize == 0) {
            binding.categoryView.setBadge(View.GONE, cartSize.toString())
            (activity as HomeActivity).setCartCount(cartSize.toString())
        } else {
            binding.categoryView.setBadge(View.VISIBLE, cartSize.toString())
            (activity as HomeActivity).setCartCount(cartSize.toString())
        }

        // Refresh the cart badge whenever the shared view model signals a change
        detailViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // Re-reads the count at signal time; false emissions change nothing.
                val size = ApiData.getCartItems(requireContext()).size
                if (size == 0) {
                    binding.categoryView.setBadge(View.GONE, size.toString())
                    (activity as HomeActivity).setCartCount(size.toString())
                } else {
                    binding.categoryView.setBadge(View.VISIBLE, size.toString())
                    (activity as HomeActivity).setCartCount(size.toString())
                }
            }
        }
    }

    /**
     * Copies the input through copyCategories, so the displayed tree shares no CategoryItem
     * objects with the caller's list; children must be non-null at every depth.
     */
    fun showCategories(categoryArrayList: List<CategoryItem>) {
        this.categories.clear()
        for (categories in categoryArrayList) {
            val response = CategoryItem().apply {
                title = Html.fromHtml(categories.title ?: "", 0).toString()
                id = categories.id.toString()
                parent = categories.parent.toString()
                children = copyCategories(categories.children!!)
            }
            this.categories.add(response)
        }
        binding.categoryView.setItems(this.categories)
    }

    override fun openSubcategories(item: CategoryItem) {
        // Items with null or empty children return without navigating.
        if (item.children == null || item.children!!.isEmpty()) return
        // The children go to storage as JSON before navigation; the new instance reads them back
        // at startup because is_category_child_list is set, and each tap overwrites what the last
        // one saved.
        ApiData.setSubcategories(requireContext(), Gson().toJson(item.children as List<CategoryItem>))
        val productCategoryFragment = ProductCategoryFragment()
        val bundle = Bundle()
        bundle.putString("category_url", "${Session.defaultData?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl}" + "?category=")
        bundle.putString("category_title", item.title)
        bundle.putBoolean("is_category_child_list", true)
        productCategoryFragment.arguments = bundle
        navigateTo(productCategoryFragment)
    }

    override fun onItemClick(item: CategoryItem) {
        val productListFragment = CartFragment()
        // The settings data yields a pair, destructured here as the orderBy and order values for
        // the bundle.
        val (orderBy, order) = PriceFormatter.getSortOrder(ApiData.getSettingsData(requireContext()))
        val bundle = Bundle()
        bundle.putString("productListTitle", item.title)
        // Only the title is URI-encoded; for example id 15 and title "Tops & Tees" give
        // "?category=15&category_title=Tops%20%26%20Tees" after the base URL.
        bundle.putString(
            "product_url",
            "${Session.defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl}" + "?category=" + "${item.id}" + "&category_title=" + Uri.encode("${item.title}")
        )
        bundle.putString(
            "filter_url",
            "${Session.defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}" + "?category=" + "${item.id}"
        )
        bundle.putString("order", order)
        bundle.putString("order_by", orderBy)
        bundle.putBoolean("is_sticky", true)
        productListFragment.arguments = bundle
        navigateTo(productListFragment)
    }

    override fun onRightButtonClick(type: AMSTitleBar.RightButton?) {
        when (type) {
            AMSTitleBar.RightButton.CART -> {
                // Any other right button type is ignored.
                navigateTo(CartFragment2())
            }
            else -> {}
        }
    }

    override fun onLeftButtonClick(type: AMSTitleBar.LeftButton?) {
        // Left button handling, such as BACK or MENU, is delegated to the base class with this
        // fragment as context.
        handleTitleBarButton(type, this)
    }
}
