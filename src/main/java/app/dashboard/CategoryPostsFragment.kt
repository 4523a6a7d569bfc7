/*
 * Shows a list or grid of blog posts, optionally narrowed by category, search text or sticky flag,
 * and sends each tapped post to a web view or a post detail screen. All setup happens in
 * onViewCreated, in this order: load the default configuration, start ads, set up the title bar
 * from the fragment arguments, and choose list or grid from saved preferences. It then builds the
 * query filters and request URL on the view model and starts collecting paged data into
 * binding.postView. The title bar and the post view call back into this fragment through the
 * listener interfaces it implements. defaultData and both ad containers are lateinit and are
 * assigned only in onViewCreated, so the callbacks rely on the view having been created first.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.ads.AdLoader
import app.ads.BannerAds
import app.base.BaseFragment
import app.base.BasePresenter
import app.databinding.PostComposeListBinding
import app.listeners.PositionItem
import app.listeners.PostListListener
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.network.AppApiService
import app.di.ServiceLocator
import app.repository.PostListRepository
import app.viewmodel.ListingViewModel2
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class CategoryPostsFragment :
    BaseFragment<PostComposeListBinding, ListingViewModel2, BasePresenter>(),
    TitleBarListener, PostListListener {
    /**
     * Assigned in onViewCreated; onItemClicked reads it, so a click before the view exists would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Replaced by the saved or API view style in onViewCreated; only the exact value "grid"
     * switches the list to a grid layout.
     */
    var viewStyle: kotlin.String = "list"
    val order: kotlin.String = ""
    var categoryId: kotlin.String = ""
    var categoryTitle: kotlin.String = ""
    var searchValue: kotlin.String? = ""
    var isSticky: kotlin.Boolean = false
    /**
     * Filled once in onViewCreated and handed to viewModel.filters; a key is added only when its
     * value is non-empty or true, except "embed", which is always set.
     */
    private val queryParams = hashMapOf<kotlin.String, Any>()

    /**
     * Arguments can override this default: category_title is read first and postTitle later, so
     * postTitle wins when both are present.
     */
    var title: kotlin.String? = "Blogs"
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun getViewModelClass(): Class<ListingViewModel2> {
        return ListingViewModel2::class.java
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PostComposeListBinding {
        return PostComposeListBinding.inflate(inflater, container, false)
    }

    /**
     * The presenter is a PostListRepository built on the service that ServiceLocator returns for
     * apiClient.
     */
    override fun createPresenter(): BasePresenter {
        return PostListRepository(ServiceLocator[apiClient])
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun onLoadStarted() {
    }

    override fun onLoadFinished() {
    }

    override fun onRefresh() {
    }

    fun onLoadMore() {
    }

    override fun onItemSelected(itemId: PositionItem) {
    }

    override fun onSearchTextChanged(text: kotlin.String?) {
    }

    fun allPostsLoaded() {

    }

    fun emptyView() {

    }

    override fun onItemClicked(positionItem: PositionItem) {
        // The web view is used only when the setting converts to 1. If any link in the safe-call
        // chain is null, the comparison is null == 1, which is false, so the post detail screen
        // opens instead.
        if (defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.toInt() == 1) {
            val fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString("url", positionItem.url)
            fragment.setArguments(bundle)
            navigateTo(fragment)

        } else {
            val fragment = PostDetailFragment()
            val bundle = Bundle()
            // The id is passed as a string together with the title and a fromPost flag set to
            // true.
            bundle.putString("postId", positionItem.id.toString())
            bundle.putString("postTitle", positionItem.title)
            bundle.putBoolean("fromPost", true)
            fragment.setArguments(bundle)
            navigateTo(fragment)
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        // Left button handling is delegated to the base class, with this fragment passed in.
        handleTitleBarButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton?) {
        // Only the SEARCH button acts here; any other right button is ignored. The search screen
        // is opened flagged for post search.
        if (button == AMSTitleBar.RightButton.SEARCH) {
            val searchFragment = SearchFragment()
            val args = Bundle()
            args.putBoolean("fromSearch", true)
            args.putBoolean("search_post", true)
            searchFragment.setArguments(args)
            navigateTo(searchFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the ApiData singleton on demand so getDefaultData below has an instance to work
        // with.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        defaultData = ApiData.getDefaultData(requireContext())
        adTopView = binding.postView.topAdView
        adBottomView = binding.postView.bottomAdView

        // Implementation for ad loading
        val assignedVersion = defaultData.theme?.app_monetization?.implementation_version
        // Picks the ad path. Any non-empty implementation version other than "1" (for example "2")
        // uses AdLoader with the "post_list" request type. Null, empty or "1" falls through to the
        // BannerAds block at the end of this method.
        if (!assignedVersion.isNullOrEmpty() && assignedVersion != "1") {
            AdLoader(requireActivity())
                .load(
                    activity = requireActivity(),
                    defaultData = defaultData,
                    requestType = "post_list",
                    adTopView = adTopView,
                    adBottomView = adBottomView
                )
        }

        // The search button appears only when enable_post_search converts to 1.
        if (defaultData.theme?.app_settings?.post_settings?.enable_post_search?.toInt() == 1) {
            binding.amsPostTitleBar.setRightButton(AMSTitleBar.RightButton.SEARCH)

        }
        binding.amsPostTitleBar.setTitleBarListener(this)
        val bundle = arguments
        try {
            if (bundle != null
                && bundle.containsKey("fromBottom")
                && bundle.getBoolean("fromBottom")
            ) {
                // If the host is not a HomeActivity, the cast throws ClassCastException. The catch
                // below prints it, and the left button stays as it was.
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.amsPostTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)

                } else {
                    binding.amsPostTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            if (bundle != null && bundle.containsKey("fromSearch")) {
                var fromSearch = bundle.getBoolean("fromSearch")
            }
            if (bundle != null && bundle.containsKey("searchValue")) {
                searchValue = bundle.getString("searchValue")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            if (bundle!=null && bundle.containsKey("categories")) {
                categoryId = bundle.getString("categories","")
            }

            if (bundle!=null && bundle.containsKey("category_title")) {
                categoryTitle = bundle.getString("category_title","")
                title = categoryTitle
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Defaults to false when there is no bundle or no is_sticky key.
        isSticky = bundle?.getBoolean("is_sticky", false) ?: false
        try {
            if (bundle!=null && bundle.containsKey("postTitle")) {
                title = bundle.getString("postTitle")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        binding.amsPostTitleBar.setTitleBarHeading(title!!)

        var viewType: kotlin.String = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
            .getString(
                "blogViewType", ""
            ).toString()
        // On first use no view type is saved yet, so the API's posts_view_style is used and saved.
        // Later opens read the saved value, even if the API setting changes.
        if (viewType.isEmpty()) {
            viewStyle = defaultData.theme?.app_settings?.post_settings?.posts_view_style!!
            requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            ).edit()
                .putString("blogViewType", viewStyle).apply() // Initially set view style from API
        } else {
            viewStyle = viewType
        }
        val isGridView = viewStyle == "grid"

        // The listener is attached before setUpList, so item callbacks reach this fragment from
        // the first binding.
        binding.postView.listener = this

        binding.postView.setUpList(isGridView)

        // Example: categories "12" with no search, order or sticky gives {categories=12,
        // embed=wp:term,author}.
        if (order.isNotEmpty()) {
            queryParams.put("order", order)
        }
        if (!searchValue.isNullOrEmpty()) {
            queryParams.put("search", searchValue!!)
        }
        if (categoryId.isNotEmpty()) {
            queryParams.put("categories", categoryId)
        }
        if (categoryTitle.isNotEmpty()) {
            queryParams.put("category_title", categoryTitle)
        }
        if (isSticky) {
            queryParams["sticky"] = true
        }
        queryParams["embed"] = "wp:term,author"

        viewModel.filters = queryParams


        // A "url" argument takes priority; otherwise the blogs endpoint from defaultData is used.
        viewModel.requestUrl = bundle?.getString("url") ?: defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl!!

        // Opened at a ready url (a custom post type's or taxonomy term's list), the list comes from
        // itemsFlow through postDataSortCoroutine; otherwise from getPostData.
        if (bundle?.getString("url") != null) {
            viewLifecycleOwner.lifecycleScope.launch { postDataSortCoroutine(this@CategoryPostsFragment) }
        } else
        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged skips consecutive equal emissions, and collectLatest cancels an
            // unfinished submit when newer data arrives. Because the scope belongs to
            // viewLifecycleOwner, collection stops when the view is destroyed.
            viewModel.getPostData().distinctUntilChanged().collectLatest { data ->
                binding.postView.submitData(data)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getPostData().distinctUntilChanged().collectLatest {
            }
        }

        // Called after the collectors are launched, so the first loaded page has a consumer.
        binding.postView.startLoading()

        // Implement ads loading if needed and if toggle is on
        val assignedVersion1 = defaultData.theme?.app_monetization?.implementation_version
        // Legacy ad path, taken exactly when the AdLoader branch above was skipped.
        if (assignedVersion1.isNullOrEmpty() || assignedVersion1 == "1") {
            try {
                val toggleValue =
                    defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle
                // Ads load only when the blog list toggle is present and non-zero.
                if (toggleValue != null && toggleValue != 0) {
                    val ad = defaultData.theme?.app_monetization?.android?.blog_lists_page_ads
                    // Only the first configured ad entry is used, and only if its ad_unit_id is
                    // non-empty; its ad_position decides between the top and bottom container.
                    if (ad != null && ad.size > 0) {
                        val adUnit0 = ad[0].ad_unit_id
                        if (!adUnit0.isNullOrEmpty()) {
                            val firstAd = ad[0]
                            BannerAds.load(
                                requireActivity(),
                                firstAd.ad_unit_id,
                                firstAd.ad_position,
                                adTopView,
                                adBottomView,
                                onShowAdComplete = {}
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
