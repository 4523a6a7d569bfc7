/*
 * Shows a list of pages that comes either from a JSON list saved in shared preferences or from the
 * API through the view model's paging flow. onViewCreated reads the default settings from ApiData,
 * sets up banner ads by one of two paths, sets the title and left button from the arguments, and
 * then picks the data source. The pages list keeps the loaded items so that onItemClick can find
 * the tapped item by id. It then opens either a web view of its link or a detail screen, depending
 * on a setting. A back press removes this fragment through HomeActivity or pops the back stack.
 */
package app.dashboard

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.collectAsLazyPagingItems
import app.ads.AdLoader
import app.ads.BannerAds
import app.base.BaseFragment
import app.databinding.PageListBinding
import app.di.ServiceLocator
import app.listeners.PagesListener
import app.network.AppApiService
import app.repository.PageListRepository
import app.utils.AppUtils
import com.obvomex.baselibrary.pagelist.CategoryItem
import com.obvomex.baselibrary.pagelist.PageListListener
import app.viewmodel.PagesViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.pagesData.PagesData
import com.galvanor.app252098.network.models.pagesData.PagesDataItem
import com.galvanor.app252098.network.models.pagesData.Title
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

class PageListFragment : BaseFragment<  PageListBinding, PagesViewModel, PageListRepository>(),
    PageListListener, PagesListener {

    /**
     * Assigned in onViewCreated, and loadPages and onItemClick both read it, so neither may run
     * before onViewCreated.
     */
    private lateinit var defaultData: DefaultData

    /**
     * onItemClick looks up tapped items here by id, so a tap on an item that was never added does
     * nothing.
     */
    val pages = ArrayList<PagesDataItem>()
    /**
     * Taken from the "searchValue" argument, and an empty value means no search parameter is sent.
     */
    private var searchQuery: String = ""
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout
    /**
     * Appends each batch without clearing, so items from earlier batches can still be found by
     * onItemClick.
     */
    override fun onPagesLoaded(pagesData: PagesData) {
        pages.addAll(pagesData);
    }
    /**
     * With a network, this method gives the view model this listener, the pages endpoint and the
     * params, then starts the fetch. Without a network it hides the spinner and shows the empty
     * state, and no request is made.
     */
    private fun loadPages() {
        if (AppUtils.isNetworkAvailable(requireContext())) {
            viewModel.listener = this
            // Throws a NullPointerException if the default data has no pages API URL.
            viewModel.keyword = defaultData.api_version_info?.api_ams_wc_get_pages?.apiUrl!!
            viewModel.params = HashMap<String, Any>().apply {
                // For example, a query of "about" gives {"search": "about"}, while an empty query
                // sends an empty map.
                if (searchQuery.isNotEmpty()) put("search", searchQuery)
            }

            // Runs in lifecycleScope, so the fetch is cancelled when the fragment's lifecycle is
            // destroyed.
            lifecycleScope.launch { viewModel.getAllPagesList() }
        } else {
            binding.progressBar.visibility = View.GONE
            binding.amsPageListView.showEmptyState()
        }
    }

    override fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Only stops the spinner, and whatever the list already shows stays in place.
     */
    override fun onLoadError() {
        binding.progressBar.visibility = View.GONE
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(button,this)
    }

    /**
     * The id must be a non-null numeric string because it is parsed with toInt; for example, "42"
     * matches the page whose id is 42.
     */
    override fun onItemClick(categoryItem: CategoryItem) {
        val id = categoryItem.id
        val list = pages.filter { item ->
            item.id == categoryItem.id!!.toInt()
        }
        if (list.isNotEmpty()) {
            val bundle = Bundle()
           val fragment: Fragment =
                if (defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt() == 1) {
                    bundle.putString("url", list[0].link)
                    WebViewFragment()
                } else {
                    bundle.putString("pageId", id)
                    bundle.putString("pageTitle", list[0].title?.rendered)
                    PostDetailFragment()
                }

            // The arguments are attached before loadFragment so that the new fragment can read
            // them when it starts.
            fragment.arguments = bundle
            (requireActivity() as HomeActivity).loadFragment(fragment, true)
        }
    }

    fun setupContent() {
        binding.custAllPageView.setContent {
            val pagingItems = viewModel.pagingFlow.collectAsLazyPagingItems()
            binding.amsPageListView.setPagingItems(pagingItems)
        }
        loadPages()
    }

    override fun getViewModelClass(): Class<PagesViewModel> {
        return PagesViewModel::class.java
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageListBinding {
        return PageListBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): PageListRepository {
        // The cast throws a ClassCastException if the located service is not an AppApiService.
        val apiService = ServiceLocator[apiClient] as AppApiService
        return PageListRepository(apiService)
    }

    fun onPositionItem(positionItem: CategoryItem) {
        TODO("Not yet implemented")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered with this fragment as its lifecycle owner, so it is removed
        // when the fragment is destroyed. It is enabled from the start.
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
              override fun handleOnBackPressed() {
                    // Any failure, such as having no attached activity, is printed and not
                    // rethrown, so the back press is then consumed without effect.
                    try {
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).removeFragment(this@PageListFragment)
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the ApiData singleton if it does not exist yet, before the default data is read.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.getDefaultData(requireContext())

        adTopView = binding.amsPageListView.topAdView

        adBottomView = binding.amsPageListView.bottomAdView

        // Legacy ads when no implementation version (or version "1") is set
        if (defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty() ||
            defaultData.theme?.app_monetization?.implementation_version == "1") {

            // Only the first ad entry is used, and only when the toggle converts to 1.
            if (defaultData.theme?.app_monetization?.android?.page_lists_toggle?.toInt() == 1) {
                defaultData.theme?.app_monetization?.android?.page_lists_ads?.firstOrNull()?.let { ad ->
                    val topAdView = binding.amsPageListView.topAdView
                    val bottomAdView = binding.amsPageListView.bottomAdView
                    BannerAds.load(
                        requireActivity(),
                        ad.ad_unit_id,
                        ad.ad_position,
                        topAdView,
                        bottomAdView
                    ) {}
                }
            }
        } else {
            AdLoader(requireActivity()).load(
                requireActivity(),
                defaultData,
                "page_list",
                adTopView,
                adBottomView
            )
        }

        searchQuery = arguments?.getString("searchValue") ?: ""

        // requireArguments throws an IllegalStateException when no arguments were set. That
        // failure is caught, so the heading stays "Pages" and the left button is left unchanged.
        try {
            binding.amsPageListView.setTitleHeading("Pages")
            val fromBottom = requireArguments().getBoolean("fromBottom")
            // A false or missing "fromBottom" leaves the left button as it is.
            if (fromBottom) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.amsPageListView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.amsPageListView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
           try {
               // A "postTitle" argument replaces the "Pages" heading set above.
               if (requireArguments().containsKey("postTitle")) {
                   requireArguments().getString(
                       "postTitle"
                   )?.let {
                       binding.amsPageListView.setTitleHeading(it)
                   }
               }
           }catch (e:Exception) {
               e.printStackTrace()
           }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Connects the list view's events to this fragment's PageListListener methods, such as
        // onItemClick.
        binding.amsPageListView.setPageListener(this)



        // This branch shows the stored list and makes no API call.
        if (arguments?.getBoolean("open_more_pages") == true) {

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val sharedPrefs =
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
            val pagesString =
                sharedPrefs.getString("more_pages", "").toString()

            val gson = Gson()
            val type = object : TypeToken<ArrayList<Value>>() {}.type

            var pagination: ArrayList<Value> = ArrayList()
            // An empty string skips parsing, so the list stays empty and no items are set.
            if (pagesString.isNotEmpty()) {
                pagination = gson.fromJson(pagesString, type)
            }


            if (pagination.isNotEmpty()) {
                val cat = ArrayList<CategoryItem>()
                for (pageData in pagination) {
                    // Each stored entry becomes a CategoryItem for display and a PagesDataItem in
                    // pages. For example, id 7 is shown as "7" and found again through toInt.
                    cat.add(CategoryItem().apply {
                        title = pageData.title.rendered
                        id = pageData.id.toString()
                        parent = pageData.parent.toString()
                    })

                    pages.add(
                        PagesDataItem(
                            id = pageData.id,
                            link = pageData.link,
                            title = Title(rendered = pageData.title.rendered),
                            parent = pageData.parent
                        )
                    )
                }
                binding.amsPageListView.setItems(cat)
            }
        } else {

            // ✅ FIRST: Set up observer
            viewModel.pagesData.observe(viewLifecycleOwner, PagesObserver(this))

                // The Compose content collects the paging flow and passes the items to the list
                // view.
                binding.custAllPageView.setContent {
                    val pagingItems = viewModel.pagingFlow.collectAsLazyPagingItems()
                    binding.amsPageListView.setPagingItems(pagingItems)
                }

            // ✅ SECOND: Call API
            loadPages()
        }
    }

}
