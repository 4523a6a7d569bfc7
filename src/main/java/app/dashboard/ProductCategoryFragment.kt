package app.dashboard

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import api.ApiInterface
import app.network.ApiResult
import base.BaseFragment
import client.ApiClient
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.productCategory.Children
import com.galvanor.app252098.network.models.productCategory.ProductCategoryResponse
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.gson.Gson
import config.AppConfig
import databinding.ProductCategoryBinding
import app.listeners.PositionItem
import listeners.AMSPageListValue
import listeners.PageItem
import listeners.ProductCategoryListener
import app.repository.OrderRepository
import utils.AdLoader
import utils.AdManager
import utils.splitLabelStock
import app.viewmodel.ProductCategoryViewModel
import app.viewmodel.ProductDetailViewModel

class ProductCategoryFragment: BaseFragment<ProductCategoryViewModel, ProductCategoryBinding>(),
    ProductCategoryListener {
    companion object {
        private val placeholderId: Int = 0

        /**
         * Builds the display tree recursively. Every node at every depth must have a non-null
         * children list, since the !! throws otherwise, so leaves need an empty list. Names are
         * decoded as HTML, so "Tops &amp; Tees" becomes "Tops & Tees".
         */
        fun convertChildren(children: List<Children>): ArrayList<AMSPageListValue> {
            val result = ArrayList<AMSPageListValue>()
            for (c in children) {
                result.add(
                    AMSPageListValue().apply {
                        title = Html.fromHtml(c.name.toString() ?: "", 0).toString()
                        termId = c.term_id.toString()
                        parent = c.parent.toString()
                        this.children = convertChildren(c.children!!)
                    }
                )
            }
            return result
        }

        /**
         * Deep copy: each level gets new AMSPageListValue objects, so changes to the result never
         * reach the source tree. Children must be non-null at every depth, as in convertChildren.
         */
        fun copyCategories(src: List<AMSPageListValue>): ArrayList<AMSPageListValue> {
            val result = ArrayList<AMSPageListValue>()
            for (item in src) {
                result.add(
                    AMSPageListValue().apply {
                        title = Html.fromHtml("${item.title}", 0).toString()
                        termId = "${item.termId}"
                        parent = "${item.parent}"
                        children = copyCategories(item.children!!)
                    }
                )
            }
            return result
        }
    }

    private val categories = ArrayList<AMSPageListValue>()
    private val viewModel: ProductDetailViewModel by activityViewModels()

    override fun onSearch(query: String?) {
    }

    override fun getFragmentApplication(): Application = requireActivity().application

    override fun createViewModelClass() = ProductCategoryViewModel::class.java

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ProductCategoryBinding =
        ProductCategoryBinding.inflate(inflater, container, false)

    override fun createRepository() = OrderRepository(
        ApiClient.getClient(remoteDataSource) as ApiInterface
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // Any non-empty implementation_version other than "1" uses AdLoader here. The same test is
        // repeated further down to pick the AdManager path, so exactly one of the two ad paths
        // runs.
        val isApplyAd = defaultData.theme?.app_monetization?.implementation_version?.let { it.isNotEmpty() && it != "1" } == true
        if (isApplyAd) {
            AdLoader(requireActivity()).load(requireActivity(), defaultData,  "product_cat", binding.categoryView.getTopAdView(), binding.categoryView.getBottomAdView())
        }

        if (arguments != null) {
            try {
                    // With no "fromBottom" key the title bar keeps its default left button. Opened
                    // from the bottom bar it shows MENU or nothing; otherwise it shows BACK. A
                    // host that is not HomeActivity throws in the cast, which is caught below.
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


        binding.categoryView.setPageListener(this@ProductCategoryFragment)

        try {
            binding.categoryView.setTitleHeading("${arguments?.getString("category_title")}")
            // When "is_category_child_list" is true, the list comes from the subcategories that
            // openSubcategories stored, and category_url is never fetched. With null arguments the
            // !! throws after the title is set, and the catch skips both loads.
            if (arguments?.containsKey("is_category_child_list")!! && requireArguments().getBoolean("is_category_child_list")) {
                showCategories(ApiData.getInstance().getSubcategories(requireContext()))
            } else {
                val categoryUrl = "${arguments?.getString("category_url")}"
                fragmentViewModel.fetchCategories(categoryUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.categoryView.setRightButton(AMSTitleBar.RightButton.CART)

        // Each Success appends to the categories field without clearing it, so a repeated emission
        // adds the same categories again. Failure leaves the screen unchanged.
        fragmentViewModel.categoriesLive.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success -> {
                    val sortList = result.value as List<ProductCategoryResponse>
                    for (categories in sortList) {
                        val response = AMSPageListValue().apply {
                            title = Html.fromHtml(categories.name.toString(), 0).toString()
                            termId = categories.term_id.toString()
                            parent = categories.parent.toString()
                            children = convertChildren(categories.children!!)
                        }
                        this.categories.add(response)
                    }
                    binding.categoryView.setCategories(this.categories)
                }
                is ApiResult.Failure -> {}
            }
        }

        val isApplyAd2 = defaultData.theme?.app_monetization?.implementation_version?.let { it.isNotEmpty() && it != "1" } == true
        if (!isApplyAd2) {
            try {
                // The banner shows only when the toggle is set and non-zero, the ad list is
                // non-empty and its first entry has an ad unit id. Only that first entry is ever
                // used.
                val isCategoryPageEnable = defaultData.theme?.app_monetization?.android?.product_categories_page_toggle == 0
                if (defaultData.theme?.app_monetization?.android?.product_categories_page_toggle != null && !isCategoryPageEnable && defaultData.theme?.app_monetization?.android?.product_categories_page_ads != null && defaultData.theme?.app_monetization?.android?.product_categories_page_ads?.size!! > 0 && defaultData.theme?.app_monetization?.android?.product_categories_page_ads?.get(0)?.ad_unit_id?.isNotEmpty() == true) {
                    AdManager.initiateBannerAd(defaultData.theme?.app_monetization?.android?.product_categories_page_ads!!.get(0), binding.categoryView.getTopAdView(), binding.categoryView.getBottomAdView(), requireActivity()) {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val cartSize = ApiData.getInstance().getCartItems(requireContext()).size
        // A zero count hides the badge, but HomeActivity still receives "0" so its counter resets.
        if (cartSize == 0) {
            binding.categoryView.setBadge(View.GONE, cartSize.toString())
            (activity as HomeActivity).setCartCount(cartSize.toString())
        } else {
            binding.categoryView.setBadge(View.VISIBLE, cartSize.toString())
            (activity as HomeActivity).setCartCount(cartSize.toString())
        }

        // Refresh the cart badge whenever the shared view model signals a change
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // Only true emissions re-read the cart; false emissions leave the badge as it is.
                val size = ApiData.getInstance().getCartItems(requireContext()).size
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
     * Copies the given entries into the categories field before handing them to the view, so the
     * stored subcategory list is not shared with it.
     */
    fun showCategories(categoryArrayList: List<AMSPageListValue>) {
        for (categories in categoryArrayList) {
            val response = AMSPageListValue().apply {
                title = Html.fromHtml(categories.title ?: "", 0).toString()
                termId = categories.termId.toString()
                parent = categories.parent.toString()
                children = copyCategories(categories.children!!)
            }
            this.categories.add(response)
        }
        binding.categoryView.setCategories(this.categories)
    }

    override fun onPositionItem(positionItem: PositionItem) {
    }

    override fun onRetry() {
    }

    override fun openSubcategories(item: AMSPageListValue) {
        // Leaf categories do nothing here. Otherwise the children are saved through ApiData, and
        // the new fragment reads them back because is_category_child_list is true.
        if (item.children == null || item.children!!.isEmpty()) return
        ApiData.getInstance().setSubcategories(requireContext(), Gson().toJson(item.children as List<AMSPageListValue>))
        val productCategoryFragment = ProductCategoryFragment()
        val bundle = Bundle()
        bundle.putString("category_url", "${AppConfig.defaultData?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl}" + "?category=")
        bundle.putString("category_title", item.title)
        bundle.putBoolean("is_category_child_list", true)
        productCategoryFragment.arguments = bundle
        navigateTo(productCategoryFragment)
    }

    override fun openProductList(item: AMSPageListValue) {
        val productListFragment = ProductListFragment()
        // The stored label stock is split into an (orderBy, order) pair that sets the product
        // list's initial sort.
        val (orderBy, order) = splitLabelStock(ApiData.getInstance().getLabelStock(requireContext()))
        val bundle = Bundle()
        bundle.putString("productListTitle", item.title)
        bundle.putString(
            "product_url",
            "${AppConfig.defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl}" + "?category=" + "${item.termId}" + "&category_title=" + "${item.title}"
        )
        bundle.putString(
            "filter_url",
            "${AppConfig.defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}" + "?category=" + "${item.termId}"
        )
        bundle.putString("order", order)
        bundle.putString("order_by", orderBy)
        bundle.putBoolean("is_sticky", true)
        productListFragment.arguments = bundle
        navigateTo(productListFragment)
    }

    override fun onFilterChanged(filterInputValue: String?, filterInputId: String?, isApplyAd: Boolean) {
    }

    override fun onPageItem(positionItem: PageItem) {
    }

    override fun onTitleBarAction(type: AMSTitleBar.RightButton) {
        when (type) {
            AMSTitleBar.RightButton.CART -> {
                navigateTo(CartFragment())
            }
            else -> {}
        }
    }

    override fun onLeftClick(type: AMSTitleBar.LeftButton) {
        this.handleLeftButton(type, this)
    }
}
