/*
 * Shows a filter panel for product listings and turns the user's choices into a query fragment.
 * Its filter data and results go through a ListingViewModel shared at activity scope, so the
 * listing screen sees them. Each productList emission replaces the panel's items, and loadFilters
 * rebuilds them from the view model's selectedItems. On apply, the query string and the item list
 * are posted to sectionProducts, and then a back press closes the fragment through the callback
 * registered in onCreate.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.base.BasePresenter
import app.databinding.FragmentFilterBinding
import com.obvomex.baselibrary.filter.FilterItem
import com.obvomex.baselibrary.filter.FilterListener
import app.network.AppApiService
import app.repository.ProductListRepository
import app.di.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.viewmodel.ListingViewModel
import app.viewmodel.ProductListViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.ui.activities.HomeActivity

class FilterFragment : BaseFragment<ViewBinding, ProductListViewModel, BasePresenter>(), FilterListener, TitleBarListener {

    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that activity
     * and outlives this fragment.
     */
    private val filterViewModel: ListingViewModel by activityViewModels()

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentFilterBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return ProductListRepository(ServiceLocator[apiClient] as AppApiService)
    }

    override fun getViewModelClass(): Class<ProductListViewModel> {
        return ProductListViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the callback intercepts back only while the
        // fragment is started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Inside HomeActivity the fragment is removed directly; in any other activity
                    // the top back-stack entry is popped. An exception here is printed and not
                    // rethrown.
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeFragment(this@FilterFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentFilterBinding).filterComposeView.setFilterListener(this)
        (binding as FragmentFilterBinding).titleBar.setTitleBarListener(this)
        (binding as FragmentFilterBinding).titleBar.setTitleBarHeading(resources.getString(R.string.filter))

        // Every emission replaces the panel's items with a copy of the new list and redraws the
        // view.
        filterViewModel.productList.observe(viewLifecycleOwner) { productResponse ->
            run {
                val filterViewBinding = binding as FragmentFilterBinding
                filterViewBinding.filterComposeView.filterItems = productResponse.toMutableList()
                filterViewBinding.filterComposeView.updateView()
            }
        }
    }

    /**
     * Converts each selected filter into a parent FilterItem with one child per value, then shows
     * the result in place of the current items.
     */
    override fun loadFilters() {
        val filterViewBinding = binding as FragmentFilterBinding
        val selectedItems = filterViewModel.selectedItems
        val productFilter = ArrayList<FilterItem>()

        selectedItems.forEach { filter ->
            val filterItem = FilterItem()
            filterItem.id = filter.id
            filterItem.label = filter.label

            val subFilterItems = ArrayList<FilterItem>()
            filter.values.forEach {
                val subFilterItem = FilterItem()
                subFilterItem.label = it.label
                // Child ids are term ids turned into strings, so applyFilters can send them back
                // unchanged.
                subFilterItem.id = it.term_id.toString()
                subFilterItems.add(subFilterItem)
            }

            filterItem.children = subFilterItems
            productFilter.add(filterItem)
        }

        filterViewBinding.filterComposeView.filterItems = productFilter.toMutableList()
        filterViewBinding.filterComposeView.updateView()
    }

    override fun onLeftButtonClick(type: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(type,this)
    }

    /**
     * Right-button and search events are ignored on this screen.
     */
    override fun onRightButtonClick(menuItem: AMSTitleBar.RightButton?) {}
    override fun onSearchTextChanged(text: String?)  {}

    // Clear unselected every value: the list goes back unfiltered.
    override fun onFilterCleared() { applyFilters((binding as FragmentFilterBinding).filterComposeView.filterItems) }

    override fun applyFilters(filterList: List<FilterItem>) {

        // Builds "&filter[<id>]=<id1>,<id2>" for every filter with selected values
        var filterString = ""
        val selectedItemIds = ArrayList<String>()
        filterList.forEach {
            // Only filters whose count is above zero are scanned, and their children must then be
            // non-null.
            if (it.count > 0) {
                it.children!!.forEach {
                    if (it.selected) {
                        selectedItemIds.add(it.id!!)
                    }
                }

                // ArrayList.toString gives "[12, 15]", and stripping brackets and spaces leaves
                // "12,15". For a filter with id "pa_color", this appends
                // "&filter[pa_color]=12,15". A filter with no selected child adds nothing.
                if (selectedItemIds.isNotEmpty()) filterString += "&filter[" + it.id + "]=" + selectedItemIds.toString().replace("[", "").replace("]", "").replace(" ", "")
                // Clearing the list stops one filter's ids from leaking into the next filter's
                // part of the query.
                selectedItemIds.clear()
            }
        }

        // The query string is paired with the full item list, which keeps the selection state for
        // the listing screen.
        filterViewModel.sectionProducts.value = Pair(filterString, filterList)
        // Triggers the callback from onCreate, so the fragment closes only after the result has
        // been posted.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
