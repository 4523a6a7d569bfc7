/*
 * Shows a list of categories and opens a CategoryPostsFragment for the one the user taps. In
 * onViewCreated it reads the request parameters from the fragment arguments and loads the shared
 * default data from ApiData. It then places the ads, sets up the title bar, and asks
 * CategoryViewModel for either custom-taxonomy categories or blog categories, depending on
 * custom_api. Back presses are handled by a callback registered in onCreate. The page list reports
 * title-bar and item clicks through the PageListListener methods.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.databinding.FragmentCategoryBinding
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import app.ads.AdLoader
import app.ads.BannerAds
import app.base.BaseFragment
import app.base.BasePresenter
import app.di.ServiceLocator
import com.obvomex.baselibrary.pagelist.CategoryItem
import com.obvomex.baselibrary.pagelist.PageListListener
import app.repository.CartRepository2
import app.viewmodel.CategoryViewModel

class CategoryPagesFragment :
    BaseFragment<FragmentCategoryBinding, CategoryViewModel, BasePresenter>(), PageListListener {

    /**
     * Assigned in onViewCreated from ApiData; it supplies the ad settings and API base URLs, so it
     * must not be read before the view is created.
     */
    lateinit var defaultData: DefaultData
    /**
     * Chooses both which category source onViewCreated loads and which arguments onItemClick hands
     * to CategoryPostsFragment.
     */
    var customApi = false
    /**
     * onItemClick looks up the clicked item here by numeric id; while this list is empty, clicks
     * open nothing.
     */
    var categories = ArrayList<CategoryItem>()

    lateinit var adBottomView: LinearLayout
    lateinit var adTopView: LinearLayout

    // REST API parameters taken from the fragment arguments
    var restBase = ""
    /**
     * postType, slug and title only feed the query URL that onItemClick builds for custom
     * taxonomies.
     */
    var postType = ""
    var slug = ""
    var title = ""

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun createPresenter(): BasePresenter =
        CartRepository2(ServiceLocator[apiClient])

    override fun getViewModelClass() = CategoryViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCategoryBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so it takes back presses only while
        // the fragment is started and is dropped when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Inside HomeActivity the fragment is detached through removeFragment;
                    // elsewhere the top back-stack entry is popped. Any exception is only printed,
                    // which leaves the screen unchanged.
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeFragment(this@CategoryPagesFragment)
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

        restBase = arguments?.getString("rest_base") ?: ""
        postType = arguments?.getString("post_type") ?: ""
        slug = arguments?.getString("slug") ?: ""
        title = arguments?.getString("title") ?: ""
        // The id argument only becomes an extra path segment of the custom API URL.
        val restPath = arguments?.getString("id") ?: ""
        customApi = arguments?.getBoolean("custom_api") ?: false

        // Creates the ApiData singleton if it is absent, before the default data is read from it.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        checkNotNull(ApiData.instance)
        defaultData = ApiData.getDefaultData(requireContext())

        adTopView = binding.amsPageListView.topAdView
        adBottomView = binding.amsPageListView.bottomAdView
        // Newer ad implementations go through AdLoader, otherwise the page list banner is used
        defaultData.theme?.app_monetization?.implementation_version.let { version ->
            if (!version.isNullOrEmpty() && version != "1") {
                // Example: version "2" loads ads through AdLoader with the "post_cat" placement,
                // while null, "" or "1" fall through to the banner branch.
                AdLoader(requireActivity()).load(
                    requireActivity(),
                    defaultData,
                    "post_cat",
                    adTopView,
                    adBottomView
                )
            } else {
                val pageListsToggle =
                    defaultData.theme?.app_monetization?.android?.page_lists_toggle
                // The banner is shown only when the page-list toggle converts to 1. The first
                // configured page-list ad supplies the unit id and position, and the no-op
                // EmptyAction is passed as the final argument.
                if (pageListsToggle?.toInt() == 1) {
                    val pageListAd = defaultData.theme?.app_monetization?.android?.page_lists_ads?.get(0)
                    pageListAd?.let {
                        BannerAds.load(
                            requireActivity(), it.ad_unit_id, it.ad_position,
                            binding.amsPageListView.topAdView, binding.amsPageListView.bottomAdView, EmptyAction
                        )
                    }
                }
            }
        }

        // Title-bar and item events come back to onLeftButtonClick and onItemClick.
        binding.amsPageListView.setPageListener(this)

        try {
            // Default heading, replaced by postTitle when that argument exists.
            binding.amsPageListView.setTitleHeading("Pages")
            // checkNotNull throws when there are no arguments, and the cast throws outside
            // HomeActivity. The outer catch prints either error and skips the rest of the title
            // setup.
            if (checkNotNull(arguments).getBoolean("fromBottom")) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.amsPageListView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.amsPageListView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
            try {
                if (arguments?.containsKey("postTitle") == true) {
                    arguments?.getString("postTitle")?.let { postTitle ->
                        binding.amsPageListView.setTitleHeading("$postTitle")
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
            val restIdPath =
                if (restPath.isNotEmpty()) "/$restPath" else ""
            // checkNotNull throws when the config lacks the custom posts URL. Example: restBase
            // "genre" and id "7" give apiUrl + "/genre/7", and an empty value drops its segment.
            val fullUrl =
                "${checkNotNull(defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl)}$restBasePath$restIdPath"

            viewModel.loadCustomCategories(fullUrl)

            // Observing with viewLifecycleOwner ties the observer to the view, so it stops when
            // the view is destroyed.
            viewModel.customPages.observe(viewLifecycleOwner, CustomPageListObserver(this))
        } else {
            // Blog categories
            val restBasePath =
                if (restBase.isNotEmpty()) "/$restBase" else ""

            // Applies the same base-plus-rest_base rule without the id segment, so restBase "news"
            // gives apiUrl + "/news". checkNotNull throws if the blog categories URL is missing.
            viewModel.loadBlogCategories(
                "${checkNotNull(defaultData.api_version_info?.api_ams_wc_get_all_blog_categories?.apiUrl)}$restBasePath"
            )

            viewModel.blogCategories.observe(viewLifecycleOwner, BlogCategoriesObserver(this))

        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(button, this)
    }

    /**
     * onTitleChanged, onRefresh and onFilterChanged are no-ops.
     */
    fun onTitleChanged(title: String?) {}

    fun onRefresh() {}

    fun onFilterChanged(category: String?, order: String?, isAscending: Boolean) {}

    /**
     * Collects the entries of categories whose id equals the clicked id as integers, so "07"
     * matches "7". A non-numeric id throws NumberFormatException, and no match means no
     * navigation.
     */
    override fun onItemClick(category: CategoryItem) {
        val category_code = category.id
        var categories = ArrayList<CategoryItem>()
        for (item in this.categories) {
            if (item.id?.let { it.toInt() == checkNotNull(category.id).toInt() } == true) {
                categories.add(item)
            }
        }
        if (categories.isNotEmpty()) {
            // Custom taxonomies pass a ready query URL. For example, postType "book", slug
            // "genre", id "7" and title "Genres" give apiUrl +
            // "/book?genre=7&taxonomy_title=Genres".
            if (customApi) {
                val fragment =
                    CategoryPostsFragment()
                val args = Bundle()

                // Pass category information
                args.putString(
                    "url",
                    "${defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl}/$postType?$slug=$category_code&taxonomy_title=$title"
                )
                fragment.arguments = args
                navigateTo(fragment)
            } else {
                // Blog categories pass the raw id and title under the categories and
                // category_title keys instead of a URL.
                val fragment = CategoryPostsFragment()
                val args = Bundle()

                // Pass category information
                args.putString("categories", category_code)
                args.putString("category_title", category.title)
                fragment.arguments = args
                navigateTo(fragment)
            }
        }
    }
}
