/*
 * Shows a paged list of blog posts from a configurable endpoint, with list or grid layout, search
 * and optional banner ads. onViewCreated reads the fragment arguments, the cached DefaultData and
 * the saved view type, then calls setupViews. setupViews builds a fresh PostsAdapter, sets the
 * view model's params and keyword, and starts collecting its paging flow into the adapter. Tapping
 * the list or grid icon saves the choice and runs setupViews again. One load-state listener
 * switches between the spinner, the list and the empty placeholder.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.AppApiService
import app.product.ui.PostsAdapter
import app.repository.CustomSearchRepository
import app.ads.BannerAds
import app.viewmodel.CheckoutViewModel
import app.base.BaseFragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import databinding.FragmentCustomSearchBinding
import app.di.ServiceLocator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.obvomex.baselibrary.titlebar.TitleBarListener

class BlogListFragment : BaseFragment<FragmentCustomSearchBinding, CheckoutViewModel, CustomSearchRepository>(), TitleBarListener {
    lateinit var defaultData: DefaultData
    var isGridView = false
    var viewType = "list"

    val orderBy = ""

    lateinit var mAdapter: PostsAdapter
    /**
     * Kept across setupViews calls, so the "search" key set once stays in place when the layout is
     * toggled.
     */
    val queryParams = HashMap<String, Any>()

    var searchQuery: String? = ""
    var title: String? = "Blogs"

    var restBase = ""

    /**
     * Holds the running paging collection so each setupViews call can cancel the old one before
     * starting a new one.
     */
    private var pagingJob: Job? = null

    override fun getApplication(): Application {
        return requireActivity().application
    }
    override fun getViewModelClass(): Class<CheckoutViewModel> = CheckoutViewModel::class.java

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCustomSearchBinding = FragmentCustomSearchBinding.inflate(inflater, container, false)

    override fun createPresenter(): CustomSearchRepository {
        return CustomSearchRepository(
            ServiceLocator[apiClient] as AppApiService
        )
    }

    fun onReady() {
    }

    companion object {
        const val INITIAL_INDEX = 0
    }


    /**
     * The listener is removed before it is added, so calling this again on the same adapter never
     * registers it twice. With isRefresh true, the adapter also reloads from the first page.
     */
    fun refreshAdapter(isRefresh: Boolean) {
        if (isRefresh) {
            mAdapter.refresh()
        }
        mAdapter.removeLoadStateListener(loadStateListener)
        mAdapter.addLoadStateListener(loadStateListener)
    }

    /**
     * While the first page loads, only the spinner is shown. Once the load ends, whether it failed
     * or not, the item count picks the view: 0 items shows ivNoBlog and hides rvPosts, 1 or more
     * does the reverse.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = {
            when (it.refresh) {
                is LoadState.Loading -> {
                    binding.progressBar.setVisibility(View.VISIBLE)
                }

                is LoadState.Error, is LoadState.NotLoading -> {
                    binding.progressBar.setVisibility(View.GONE)
                    if (mAdapter.itemCount > 0) {
                        binding.ivNoBlog.setVisibility(View.GONE)
                        binding.rvPosts.setVisibility(View.VISIBLE)
                    } else {
                        binding.ivNoBlog.setVisibility(View.VISIBLE)
                        binding.rvPosts.setVisibility(View.GONE)
                    }
                }

            }
    }

    /**
     * Runs on first show and on every layout toggle, rebuilding the adapter, layout manager, query
     * and decorations from the current viewType.
     */
    fun setupViews() {
        // Matching ignores case, so "Grid" also selects the grid; any other value falls back to
        // the list.
        isGridView = viewType.equals("grid", true)
        if (isGridView){
            binding.ivGrid.setImageDrawable(loadDrawable(R.drawable.menu_grid_select))
            binding.ivList.setImageDrawable(loadDrawable(R.drawable.menu_list))
        }else{
            binding.ivGrid.setImageDrawable(loadDrawable(R.drawable.menu_grid))
            binding.ivList.setImageDrawable(loadDrawable(R.drawable.menu_list_select))

        }
        // Publish dates show when show_publish_date_for_listing converts to 1, and also when the
        // setting is missing; any other number hides them.
        mAdapter = PostsAdapter(requireContext(),isGridView,
            defaultData.theme?.app_settings?.post_settings?.show_publish_date_for_listing?.let {
                it.toInt() == 1
            }?:run { true }, { item ->
                val bundle = Bundle()
                // A value of 1 opens the post's link in WebViewFragment; any other value,
                // including null, opens PostDetailFragment with the post id and title.
                val enableWebInterfaceBool =
                    defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool
                val fragment: BaseFragment<*, *, *>
                if (enableWebInterfaceBool == 1) {
                    fragment = WebViewFragment()
                    bundle.putString(
                        "url", item.link
                    )
                } else {
                    fragment = PostDetailFragment()
                    bundle.putString("postId", item.id.toString())
                    bundle.putString("postTitle", item.title.rendered)
                    bundle.putBoolean("fromPost", true)
                }
                fragment.arguments = bundle
                navigateTo(fragment)
            })

        binding.rvPosts.apply {
            // Two columns for grid and one for list; a single-span GridLayoutManager behaves as a
            // plain list.
            layoutManager =
                GridLayoutManager(requireContext(), if (isGridView) 2 else 1)

            adapter = mAdapter
        }

        if (orderBy.isNotEmpty()) {
            queryParams["order"] = orderBy
        }
        if (!searchQuery.isNullOrEmpty()) {
            queryParams["search"] = searchQuery!!
        }

        // The view model reads params and keyword when it builds pagingFlow, so both are set
        // before collection starts below.
        viewModel.params = queryParams
        // For restBase "news" this gives the endpoint apiUrl + "/news". The !! throws if the
        // custom-posts API URL is missing from DefaultData.
        viewModel.keyword=
            defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! +"/"+restBase
        // Attaches the load-state listener to the adapter just created, because the earlier
        // adapter had its own registration.
        refreshAdapter(false)
        pagingJob?.cancel()
        pagingJob = lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a newer PagingData is emitted, so
            // the adapter only ever receives the latest one.
            viewModel.pagingFlow.collectLatest {
                mAdapter.submitData(it)
            }
        }

        // Every toggle would otherwise add another pair of dividers on top of the old ones.
        while (binding.rvPosts.itemDecorationCount > 0) {
            binding.rvPosts.removeItemDecorationAt(0)
        }
        // Horizontal and vertical dividers with the same drawable together draw lines between both
        // rows and columns of the grid.
        val itemDecoration =
            DividerItemDecoration(requireContext(), RecyclerView.HORIZONTAL)
        itemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_grid_divider
            )!!
        )
        binding.rvPosts.addItemDecoration(itemDecoration)
        val itemDecoration2 =
            DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)


        itemDecoration2.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_grid_divider
            )!!
        )
        binding.rvPosts.addItemDecoration(itemDecoration2)
    }

    override fun onSearchTextChanged(text: String?) {
    }

    override fun onLeftButtonClick(type: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(type,this)
    }

    override fun onRightButtonClick(type: AMSTitleBar.RightButton?) {
        // Only the search button is handled. It opens SearchFragment, and the flags in its bundle
        // tell it that the search is for posts.
        if (type == AMSTitleBar.RightButton.SEARCH) {
            val searchFragment = SearchFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromSearch", true)
            bundle.putBoolean("search_post",true)
            searchFragment.arguments = bundle
            navigateTo(searchFragment)
        }
    }


    fun onRetry() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the shared ApiData holder when none exists yet, before the default data is read
        // from it.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.getDefaultData(requireContext())

        binding.amsPostTitleBar.setRightButton(AMSTitleBar.RightButton.SEARCH)

        binding.amsPostTitleBar.setTitleBarListener(this)

        val bundle = arguments
        try {
            // Only when opened from the bottom bar is the left button set, to MENU or NONE
            // depending on the host's menu setting. If the host is not a HomeActivity, the cast
            // throws and the exception is caught and printed.
            if (bundle != null && bundle.containsKey("fromBottom")) {
                if (bundle.getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                        binding.amsPostTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.amsPostTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (bundle != null && bundle.containsKey("fromSearch")) {
                bundle.getBoolean("fromSearch")
            }
            if (bundle != null && bundle.containsKey("searchValue")) {
                searchQuery = bundle.getString("searchValue")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With no arguments at all this gives "product". With arguments that lack "rest_base" it
        // gives "", so the endpoint ends in a bare "/".
        restBase = bundle?.getString("rest_base", "")?:"product"

        binding.amsPostTitleBar.setRightButton(AMSTitleBar.RightButton.SEARCH)

        try {
            bundle?.let {
                if (it.containsKey("postTitle")) {
                    title = it.getString("postTitle")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The title stays "Blogs" unless "postTitle" was passed. A "postTitle" key that holds null
        // makes the !! throw.
        binding.amsPostTitleBar.setTitleBarHeading(title!!)

        val sharedPreferences =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

        // The user's last layout choice wins. When none is saved, the theme's posts_view_style is
        // used and stored, so later visits read it from preferences.
        val blogViewType =
            sharedPreferences.getString("blogViewType", "").toString()

        if (blogViewType.isEmpty()) {
            viewType = defaultData.theme?.app_settings?.post_settings?.posts_view_style!!

            requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            ).edit().putString("blogViewType", viewType).apply()
        } else {
            viewType = blogViewType
        }
        setupViews()
        // Each icon stores its own type and rebuilds the views, so the layout choice persists
        // across visits.
        for ((toggle, type) in listOf(binding.ivList to "list", binding.ivGrid to "grid")) toggle.setOnClickListener {
            viewType = type
            sharedPreferences.edit().putString("blogViewType", viewType).apply()
            setupViews()
        }

        binding.swipeRefresh.setOnRefreshListener {
            // The swipe indicator is hidden at once, and the load-state listener's progress bar
            // shows the reload instead.
            binding.swipeRefresh.isRefreshing = false
            refreshAdapter(true)
        }
        refreshAdapter(false)

        try {
            // A banner is loaded only when blog_lists_page_toggle is non-zero and the first ad
            // entry has a non-empty unit id. Any exception from the ad setup is caught and
            // printed, so the list still shows.
            defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle?.let {
                if ((it != 0)) {
                    defaultData.theme?.app_monetization?.android?.blog_lists_page_ads?.let {
                        if (it.size >0) {
                            if (!it.get(0)?.ad_unit_id.isNullOrEmpty()) {
                                val ad = defaultData.theme?.app_monetization?.android?.blog_lists_page_ads!!.get(0)
                                BannerAds.load(requireActivity(), ad.ad_unit_id, ad.ad_position, binding.adView, binding.adViewBottom) {}
                            }
                        }
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
