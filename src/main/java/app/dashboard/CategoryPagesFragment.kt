package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.databinding.FragmentCategoryBinding
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.ApiAmsWcGetAllBlogCategories
import com.galvanor.app252098.network.models.defaultData.ApiAmsWcGetCustomPosts
import com.galvanor.app252098.network.models.defaultData.AppMonetization
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import app.network.AppApiService
import app.repository.CartRepository2
import app.viewmodel.CategoryViewModel

/**
 * Shows either blog categories or custom post type taxonomy terms, chosen by the "custom_api"
 * argument. A tapped category opens its post list.
 */
class CategoryPagesFragment :
    BaseFragment<CategoryViewModel, FragmentCategoryBinding, CartRepository2>(), CategoryListListener {

    lateinit var defaultData: DefaultData
    var customApi = false
    val categories = ArrayList<CategoryItem>()

    lateinit var adBottomView: LinearLayout
    lateinit var adTopView: LinearLayout

    // REST API parameters taken from the fragment arguments
    var restBase = ""
    var postType = ""
    var slug = ""
    var title = ""

    override fun provideApplication(): Application {
        return requireActivity().application
    }

    override fun createViewModelFactory() =
        CartRepository2(createApiService(remoteDataSource) as AppApiService)

    override fun getViewModelClass() = CategoryViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCategoryBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is bound to this fragment's lifecycle, so it only intercepts back while the
        // fragment is active. Errors are printed instead of crashing on back press.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).onFragmentBackPressed(this@CategoryPagesFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to empty strings or false. Empty path parts are then left
        // out of the request URLs.
        restBase = arguments?.getString("rest_base") ?: ""
        postType = arguments?.getString("post_type") ?: ""
        slug = arguments?.getString("slug") ?: ""
        title = arguments?.getString("title") ?: ""
        val restPath = arguments?.getString("id") ?: ""
        customApi = arguments?.getBoolean("custom_api") ?: false

        // ApiData must exist before the default data is read from it.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        checkNotNull(ApiData.instance)
        defaultData = ApiData.getDefaultData(requireContext())

        adTopView = getBinding().amsPageListView.topAdView
        adBottomView = getBinding().amsPageListView.bottomAdView
        // Newer ad implementations go through AdLoader, otherwise the page list banner is used
        defaultData.theme?.app_monetization?.implementation_version.let { version ->
            if (!version.isNullOrEmpty() && version != "1") {
                AdLoader(requireActivity()).loadAds(
                    requireActivity(),
                    defaultData,
                    "post_cat",
                    adTopView,
                    adBottomView
                )
            } else {
                val pageListsToggle =
                    defaultData.theme?.app_monetization?.android?.page_lists_toggle
                // The banner loads only when the toggle is exactly 1, and only the first page list
                // ad entry is used.
                if (pageListsToggle?.toInt() == 1) {
                    val pageListAd = defaultData.theme?.app_monetization?.android?.page_lists_ads?.get(0)
                    pageListAd?.let {
                        AppMonetization.loadPageListBanner(
                            getBinding().amsPageListView.topAdView, getBinding().amsPageListView.bottomAdView,
                            requireActivity(), it.ad_unit_id, it.ad_position, EmptyAction
                        )
                    }
                }
            }
        }

        getBinding().amsPageListView.setPageListener(this)

        try {
            // "Pages" is set first, so it stays the heading if anything below throws.
            getBinding().amsPageListView.setTitleHeading("Pages")
            // This throws when there are no arguments or the host is not HomeActivity. The outer
            // catch absorbs both.
            if (checkNotNull(arguments).getBoolean("fromBottom")) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    getBinding().amsPageListView.setLeftButton(AMSTitleBar.TitleBarButton.MENU)
                } else {
                    getBinding().amsPageListView.setLeftButton(AMSTitleBar.TitleBarButton.NONE)
                }
            }
            try {
                // A passed "postTitle" replaces the default "Pages" heading.
                if (arguments?.containsKey("postTitle") == true) {
                    arguments?.getString("postTitle")?.let { postTitle ->
                        getBinding().amsPageListView.setTitleHeading("$postTitle")
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Custom post type taxonomy
        if (customApi) {
            // Construct the API URL using the data from the arguments
            val restBasePath =
                if (restBase.isNotEmpty()) "/$restBase" else ""
            // For example, restBase "genres" and id "12" give "<custom posts url>/genres/12".
            // Empty parts add no slash.
            val restIdPath =
                if (restPath.isNotEmpty()) "/$restPath" else ""
            // Throws if the custom posts URL is missing from the default data.
            val fullUrl =
                "${checkNotNull(defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl)}$restBasePath$restIdPath"

            (getViewModel() as CategoryViewModel).loadCustomCategories(fullUrl)

            // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
            getViewModel().customPages.observe(viewLifecycleOwner, Observer { state ->
                @Suppress("UNCHECKED_CAST")
                when (state) {

                    is Loading -> {
                        getBinding().ivTimeout.visibility = View.GONE
                    }

                    is Success -> {
                        // A payload that is not a list is treated like a failure and shows the
                        // timeout image.
                        val items = state.data as? List<ApiAmsWcGetCustomPosts>
                        if (items != null) {
                            getBinding().ivTimeout.visibility = View.GONE
                            getBinding().amsPageListView.loadData(items)
                        } else {
                            getBinding().ivTimeout.visibility = View.VISIBLE
                        }
                    }

                    is Error -> {
                        getBinding().ivTimeout.visibility = View.VISIBLE
                    }
                }
            })
        } else {
            // Blog categories
            val restBasePath =
                if (restBase.isNotEmpty()) "/$restBase" else ""

            (getViewModel() as CategoryViewModel).loadBlogCategories(
                "${checkNotNull(defaultData.api_version_info?.api_ams_wc_get_all_blog_categories?.apiUrl)}$restBasePath"
            )

            getViewModel().blogCategories.observe(viewLifecycleOwner, Observer { state ->
                @Suppress("UNCHECKED_CAST")
                when (state) {
                    is Loading -> {
                        getBinding().ivTimeout.visibility = View.GONE
                    }

                    is Success -> {
                        val wrapper = state.data as? ApiAmsWcGetAllBlogCategories
                        val list = wrapper?.data

                        if (list != null) {
                            getBinding().ivTimeout.visibility = View.GONE
                            // Cleared before refilling so a repeated Success does not duplicate
                            // entries.
                            categories.clear()

                            list.forEach { category ->
                                categories.add(
                                    CategoryItem(
                                        title = category.title,
                                        id = category.code,
                                        icon = category.icon,
                                        imageUrl = category.imageUrl
                                    )
                                )
                            }
                            getBinding().amsPageListView.loadCategories(categories)
                        } else {
                            getBinding().ivTimeout.visibility = View.VISIBLE
                        }
                    }

                    is Error -> {
                        getBinding().ivTimeout.visibility = View.VISIBLE
                    }
                }
            })

        }
    }

    override fun onTitleBarButtonClicked(button: AMSTitleBar.TitleBarButton?) {
        handleTitleBarButton(button, this)
    }

    override fun onTitleChanged(title: String?) {}

    override fun onRefresh() {}

    override fun onFilterChanged(category: String?, order: String?, isAscending: Boolean) {}

    /**
     * Ids are compared as integers, so a non-numeric id throws here. Nothing opens unless the
     * clicked id matches a loaded category.
     */
    override fun onCategoryClicked(category: CategoryItem) {
        val category_code = category.id
        var categories = ArrayList<CategoryItem>()
        for (item in this.categories) {
            if (item.id?.let { it.toInt() == checkNotNull(category.id).toInt() } == true) {
                categories.add(item)
            }
        }
        if (categories.isNotEmpty()) {
            if (customApi) {
                // For example, postType "podcast", slug "genre", id 5 and title "Genres" give
                // "<custom posts url>/podcast?genre=5&taxonomy_title=Genres".
                val fragment =
                    CustomPostComposeListFragment()
                val args = Bundle()

                // Pass category information
                args.putString(
                    "url",
                    "${defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl}/$postType?$slug=$category_code&taxonomy_title=$title"
                )
                fragment.arguments = args
                addFragment(fragment)
            } else {
                val fragment = CategoryPostsFragment()
                val args = Bundle()

                // Pass category information
                args.putString("categories", category_code)
                args.putString("category_title", category.title)
                fragment.arguments = args
                addFragment(fragment)
            }
        }
    }

    override fun onPageItemClicked(positionItem: PageItem) {}

    override fun onPositionItemClicked(positionItem: PositionItem) {}
}
