/*
 * Shows the saved search terms for one of four search kinds (post, page, product or custom) and
 * opens a results screen for the chosen term. onViewCreated reads the kind flags, fromBottom,
 * fromSearch and rest_base from the arguments, sets up the title bar, then calls
 * showSearchResults. showSearchResults loads that kind's stored terms from shared preferences as a
 * JSON array and binds them to rvSearch. Tapping a term, or submitting text through
 * onSearchSubmit, sets query and calls the matching open method, which builds a Bundle and
 * navigates to that kind's list fragment. The per-kind lists are shared between showSearchResults
 * and onSearchSubmit, so a submitted term is appended to the same list the adapter shows.
 */
package app.dashboard

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.AppApiService
import app.product.ui.SearchListAdapter
import app.repository.PostListRepository
import app.viewmodel.ListingViewModel2
import app.util.Session
import app.base.BaseFragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.gson.Gson
import databinding.SearchBinding
import app.di.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener

/**
 * Registers itself as the title bar listener in onViewCreated, so search submits and left and
 * right button clicks arrive at the overrides below.
 */
class SearchFragment : BaseFragment<SearchBinding, ListingViewModel2, PostListRepository>(),
    TitleBarListener {
    /**
     * Set only from the "fromSearch" argument; when true, the title bar drops its right button and
     * shows a search field in the center.
     */
    private var fromSearch: Boolean = false
    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): SearchBinding {
        return SearchBinding.inflate(inflater, root, false)
    }

    /**
     * The cast throws ClassCastException if the object ServiceLocator returns for apiClient is not
     * an AppApiService.
     */
    override fun createPresenter(): PostListRepository =
        PostListRepository(ServiceLocator[apiClient] as AppApiService)

    override fun getViewModelClass(): Class<ListingViewModel2> = ListingViewModel2::class.java
    /**
     * Rebuilds the saved-term list from preferences; it does the same as onRetry.
     */
    fun reloadResults() {
        showSearchResults()
    }

    /**
     * The first true flag in the order post, page, product picks the search kind; with all three
     * false the custom kind is used.
     */
    private var searchPost: Boolean = false
    private var searchPage: Boolean = false
    private var searchProduct: Boolean = false
    /**
     * When true, the post, page and custom result screens open without removing this fragment
     * first, and a BACK click goes through the activity's back dispatcher.
     */
    private var fromBottom: Boolean = false
    /**
     * Each list stays null until showSearchResults runs for its kind; onSearchSubmit appends to
     * it, or starts a new one-term list if it is still null.
     */
    private var postSearches: ArrayList<String>? = null
    private var pageSearches: ArrayList<String>? = null
    private var customSearches: ArrayList<String>? = null
    private var productSearches: ArrayList<String>? = null
    /**
     * Term handed to the result screens, set by onSearchSubmit (trimmed) or by tapping a saved
     * term; the open methods do nothing while it is null.
     */
    var query: String? = ""
    /**
     * Custom kind: opens BlogListFragment with the query as search value and title, plus restBase,
     * which only this screen receives.
     */
    private fun openGenericResults() {
        query?.let { query ->
            if (!fromBottom)
                (requireActivity() as HomeActivity).removeFragment(this@SearchFragment)

            val categoryFragment = BlogListFragment()
            val bundle = Bundle()
            bundle.putString("searchValue", query)
            bundle.putBoolean(
                "fromSearch",
                true
            )
            bundle.putString("postTitle", query)
            bundle.putString("rest_base", restBase)
            categoryFragment.arguments = bundle
            navigateTo(categoryFragment)
        }

    }
    /**
     * Filled from the "rest_base" argument in onViewCreated, with an empty string when the
     * argument is absent.
     */
    var restBase = ""

    /**
     * Maps the stored default catalog ordering setting to an (order_by, order) pair for product
     * results. Example: a setting value of "date" gives ("date", "desc"), "price" gives ("price",
     * "asc"), and a missing entry or unknown value gives ("popularity", "desc"). ("", "") is
     * returned only when the settings list itself is null.
     */
    private fun getSortOrder(): Pair<String, String> {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        val list =
            ApiData.getSettingsData(
                requireContext()
            )

        list?.let {
            val genres = list.filter { genre ->
                genre.id == "woocommerce_default_catalog_orderby"
            }

            // firstOrNull covers an absent setting: sortOrder becomes null, so the else branch
            // applies.
            val sortOrder = genres.firstOrNull()?.value

            return when (sortOrder) {
                "price" -> {
                    Pair("price", "asc") //low to high
                }
                "date" -> {
                    Pair("date", "desc") //new to old
                }
                "rating" -> {
                    Pair("rating", "desc")
                }
                "popularity" -> { //popular
                    Pair("popularity", "desc") //popular
                }
                "menu_order" -> {
                    Pair("menu_order", "desc")
                }
                "price-desc" -> { // price high low
                    // The order_by value stays "price-desc" itself rather than "price".
                    Pair("price-desc", "desc") //price high low
                }
                else -> Pair("popularity", "desc") //popular
            }
        }

        // Reached only when getSettingsData returned null.
        return Pair("", "")
    }
    /**
     * Page kind: like openGenericResults, but opens PageListFragment and passes no rest_base.
     */
    private fun openPageResults() {
        query?.let { query ->
            if (!fromBottom)
                (requireActivity() as HomeActivity).removeFragment(this@SearchFragment)

            val categoryFragment = PageListFragment()
            val bundle = Bundle()
            bundle.putString("searchValue", query)
            bundle.putBoolean(
                "fromSearch",
                true
            )
            bundle.putString(
                "postTitle",
                query
            )
            categoryFragment.arguments = bundle
            navigateTo(categoryFragment)
        }

    }

    /**
     * Post kind: opens CategoryPostsFragment with the query as both search value and title.
     */
    private fun openPostResults() {
        query?.let { query ->
            if (!fromBottom)
                (requireActivity() as HomeActivity).removeFragment(this@SearchFragment)

            val categoryFragment = CategoryPostsFragment()
            val bundle = Bundle()
            bundle.putString("searchValue", query)
            bundle.putBoolean(
                "fromSearch",
                true
            )
            bundle.putString(
                "postTitle",
                query
            )
            categoryFragment.arguments = bundle
            navigateTo(categoryFragment)
        }

    }

    /**
     * Product kind. Unlike the other open methods, this one never removes the fragment before
     * navigating, whatever fromBottom is.
     */
    private fun openProductResults() {
        query?.let { query ->
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }

            // The filter URL comes from ApiData.getDefaultData, while product_url below comes from
            // Session.defaultData.
            val data =
                ApiData.getDefaultData(
                    requireContext()
                )


            // Both values come from the same stored setting, so they always form one pair from
            // getSortOrder.
            val order_by = getSortOrder().first
            val order = getSortOrder().second

            val categoryFragment = CartFragment()
            val bundle = Bundle()
            bundle.putString(
                "postTitle",
                query
            )
            // Uri.encode escapes the query before it is added as the search parameter; for
            // example, "red shoes" becomes "?search=red%20shoes".
            bundle.putString("product_url", "${Session.defaultData?.api_version_info?.api_ams_wc_get_products?.apiUrl}?search=${Uri.encode(query)}")

            bundle.putString(
                "filter_url",
                data.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl
            )
            bundle.putString(
                "order",
                order
            )
            bundle.putString(
                "order_by",
                order_by
            )
            bundle.putString("productListTitle", query)
            bundle.putBoolean("is_sticky", true)
            categoryFragment.arguments = bundle
            navigateTo(categoryFragment)
        }

    }

    /**
     * requireActivity throws IllegalStateException if this is called while the fragment is not
     * attached.
     */
    override fun getApplication(): Application {
        return requireActivity().application
    }

    /**
     * Loads the chosen kind's saved terms, stored as a JSON string array under that kind's
     * preference key, and shows them in rvSearch as a vertical list. Tapping a term sets query and
     * opens that kind's results without saving the term again.
     */
    private fun showSearchResults() {
        binding.rvSearch.setVisibility(View.VISIBLE)
        // The adapter receives this type; the precedence matches the branch order below.
        val type = if (searchPost) {
            "post"
        } else if (searchPage) {
            "page"
        } else if (searchProduct) {
            "product"
        } else {
            "custom"
        }
        if (searchPost) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val sp =
                requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    0
                )
            // A missing key reads as the empty default string.
            val postSearch = sp.getString("postSearch", "").toString()

            val gson = Gson()

            // Unlike the other branches, the parsed list is kept on ApiData.instance and read back
            // from there, and there is no empty-string check. Gson returns null for empty input,
            // and the null check below turns that into an empty list. A stored "0" skips parsing
            // and keeps whatever ApiData.instance already holds.
            if (postSearch != "0") {
                ApiData.instance!!.postSearches =
                    gson.fromJson<ArrayList<String>>(postSearch, ArrayList::class.java)
            }

            postSearches = ApiData.instance!!.postSearches

            if (postSearches == null) {
                postSearches = ArrayList()
            }

            // The adapter gets the same list object that onSearchSubmit later appends to.
            var adapter = SearchListAdapter(
                postSearches!!,
                requireContext(),
                type,
                { searchText ->
                    Log.i("Base Library", "Inside on search click")
                    // Only query changes before navigation; the tapped term is not saved again.
                    query = searchText
                    openPostResults()
                })
            binding.rvSearch.layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            binding.rvSearch.adapter = adapter

        } else if (searchPage) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val sp =
                requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    0
                )
            val pageSearch = sp.getString("pageSearch", "").toString()

            val gson = Gson()
            // Starting from an empty list means a missing, empty or "0" value shows no terms.
            // Malformed JSON makes Gson throw.
            pageSearches = ArrayList()
            if (pageSearch != "0") {
                if (pageSearch.length > 0)
                    pageSearches = gson.fromJson<ArrayList<String>>(pageSearch, ArrayList::class.java)
            }


            var adapter = SearchListAdapter(
                pageSearches!!,
                requireContext(),
                type,
                { searchText ->
                    Log.i("Base Library", "Inside on search click")
                    query = searchText
                    openPageResults()
                })
            binding.rvSearch.layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            binding.rvSearch.adapter = adapter

        } else if (searchProduct) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val sp =
                requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    0
                )
            val productSearch = sp.getString("productSearch", "").toString()

            val gson = Gson()
            // Same rules as the page branch: an empty, missing or "0" value leaves the list empty.
            productSearches = ArrayList()
            if (productSearch != "0") {
                if (productSearch.length > 0)
                    productSearches = gson.fromJson<ArrayList<String>>(productSearch, ArrayList::class.java)
            }


            var adapter = SearchListAdapter(
                productSearches!!,
                requireContext(),
                type,
                { searchText ->
                    Log.i("Base Library", "Inside on search click")
                    query = searchText
                    openProductResults()
                })
            binding.rvSearch.layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            binding.rvSearch.adapter = adapter

        } else {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val sp =
                requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    0
                )
            val customSearch = sp.getString("customSearch", "").toString()

            val gson = Gson()
            // Same rules as the page branch, read from the customSearch key.
            customSearches = ArrayList()
            if (customSearch != "0") {
                if (customSearch.length > 0)
                    customSearches = gson.fromJson<ArrayList<String>>(customSearch, ArrayList::class.java)
            }


            var adapter = SearchListAdapter(
                customSearches!!,
                requireContext(),
                type,
                { searchText ->
                    Log.i("Base Library", "Inside on search click")
                    query = searchText
                    openGenericResults()
                })
            binding.rvSearch.layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            binding.rvSearch.adapter = adapter

        }
    }

    /**
     * Accepts the text only if its trimmed form is not empty and the raw text is longer than 2
     * characters. For example, "  ab " (5 characters) passes and becomes "ab", while "ab" is
     * ignored. The trimmed text becomes query and is added to the kind's list and saved through
     * ApiData if it is new; then that kind's results open.
     */
    override fun onSearchSubmit(searchText: String) {
        if ((searchText?.length ?: 0) > 0) {
            (searchText?.trim()?.toString())?.length?.let { length ->
                if (length > 0) {
                    // The length test uses the untrimmed text, so surrounding spaces count toward
                    // the 3-character minimum.
                    if ((searchText?.length ?: 0) > 2) {
                        query = (searchText?.trim()?.toString()).toString()
                        if (searchPost) {
                            // This comparison is true only when the list exists and lacks the
                            // term; a duplicate is neither added nor saved, but its results still
                            // open.
                            if (postSearches?.contains(query!!) == false) {
                                postSearches?.add(query!!)
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                ApiData.savePostSearches(
                                    requireContext(),
                                    postSearches!!
                                )
                            }
                            // Runs only when showSearchResults never loaded this kind's list; the
                            // saved list then holds just this one term.
                            if (postSearches == null) {
                                postSearches = ArrayList()
                                postSearches?.add(query!!)
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                ApiData.savePostSearches(
                                    requireContext(),
                                    postSearches!!
                                )
                            }
                            openPostResults()
                            // Returning here skips the page and product checks, so post wins when
                            // several flags are set.
                            return
                        }
                        if (searchPage) {
                            if (pageSearches?.contains(query!!) == false) {
                                pageSearches?.add(query!!)
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                ApiData.savePageSearches(
                                    requireContext(),
                                    pageSearches!!
                                )
                            }
                            if (pageSearches == null) {
                                pageSearches = ArrayList()
                                pageSearches?.add(query!!)
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                ApiData.savePageSearches(
                                    requireContext(),
                                    pageSearches!!
                                )
                            }
                            openPageResults()
                            return
                        }
                        // Product and custom sit in one if/else, so exactly one of them runs when
                        // neither post nor page matched.
                        if (searchProduct) {
                            if (productSearches?.contains(query!!) == false) {
                                productSearches?.add(query!!)
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                ApiData.saveProductSearches(
                                    requireContext(),
                                    productSearches!!
                                )
                            }
                            if (productSearches == null) {
                                productSearches = ArrayList()
                                productSearches?.add(query!!)
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                ApiData.saveProductSearches(
                                    requireContext(),
                                    productSearches!!
                                )
                            }
                            openProductResults()
                        } else {
                            // The custom kind follows the same add-if-new, create-if-null and save
                            // steps, using customSearches.
                            if (customSearches?.contains(query!!) == false) {
                                customSearches?.add(query!!)
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                ApiData.saveCustomSearches(
                                    requireContext(),
                                    customSearches!!
                                )
                            }
                            if (customSearches == null) {
                                customSearches = ArrayList()
                                customSearches?.add(query!!)
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                ApiData.saveCustomSearches(
                                    requireContext(),
                                    customSearches!!
                                )
                            }
                            openGenericResults()
                        }
                    }
                }
            }
        }
    }


    /**
     * BACK while fromBottom is set goes through the activity's back dispatcher; every other
     * button, including MENU, goes to handleTitleBarButton.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        if (fromBottom && AMSTitleBar.LeftButton.BACK == button) {
            activity?.let { it.onBackPressedDispatcher?.onBackPressed() }
        } else {
            handleTitleBarButton(
                button,
                this@SearchFragment
            )
        }
    }

    /**
     * Right button clicks are ignored.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton?) {

    }

    /**
     * Same as reloadResults: it re-reads preferences and rebinds the list.
     */
    fun onRetry() {
        showSearchResults()
    }

    /**
     * Arguments must be read into the flags before showSearchResults, because it picks the branch
     * and adapter type from searchPost, searchPage and searchProduct.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (arguments)?.let { bundle ->
            try {
                // The containsKey check leaves fromSearch false when the argument is absent.
                if (bundle.containsKey("fromSearch"))
                    fromSearch = bundle.getBoolean("fromSearch")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        if (fromSearch) {

            binding.titleBar.setRightButton(AMSTitleBar.RightButton.NONE)
            binding.titleBar.setCenterType(AMSTitleBar.CenterType.SEARCH)
        }
        arguments?.let {
            // Defaults to false; when true, the left button becomes MENU in place of its default.
            fromBottom = it.getBoolean("fromBottom", false)
            if (fromBottom) {
                binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
            }
        }

        binding.titleBar.setTitleBarListener(this)

        // Each flag falls back to false when arguments are null or the key is missing.
        this@SearchFragment.searchPost =
            arguments?.getBoolean("search_post", false)
                ?: false
        this@SearchFragment.searchPage =
            arguments?.getBoolean("search_page", false)
                ?: false
        this@SearchFragment.searchProduct =
            arguments?.getBoolean("search_product", false)
                ?: false
        restBase = arguments?.getString(
            "rest_base",
            ""
        ) ?: ""

        // Builds the saved-term list for the kind just read.
        showSearchResults()

    }
}
