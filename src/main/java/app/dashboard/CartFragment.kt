package app.dashboard

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import app.callbacks.ListStateHolder
import app.databinding.FragmentProductListBinding
import app.di.ServiceLocator
import app.listeners.LoadStateHandler
import app.listeners.PositionItem
import app.listeners.PostListAdapter
import app.listeners.PostListListener
import app.listeners.SelectionChangeHandler
import app.repository.ProductListRepository
import app.viewmodel.GetFilterListCoroutine
import app.viewmodel.ListingViewModel
import app.viewmodel.ProductListViewModel
import app.network.ApiResult
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The product list (other screens open it as CartFragment or ProductListFragment): the products of
 * the "product_url" argument, with "order" and "order_by", 20 a page, titled "productListTitle"
 * (or "postTitle"). A tapped product opens its screen.
 */
class CartFragment : BaseFragment<FragmentProductListBinding, ProductListViewModel, ProductListRepository>(),
    ListStateHolder, PostListListener, TitleBarListener {

    /** The products of the pages loaded so far, to open a tapped row's product. */
    private val products = ArrayList<Value>()

    /** The filters of "filter_url" and the query the filter screen applied (shared with FilterFragment). */
    private val listing: ListingViewModel by activityViewModels()
    private var appliedFilter = ""

    override fun getViewModelClass() = ProductListViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductListBinding.inflate(inflater, container, false)

    override fun createPresenter() = ProductListRepository(ServiceLocator[apiClient])

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new list starts unfiltered: the filter applied to an earlier list is not this one's.
        if (savedInstanceState == null) listing.sectionProducts.value = Pair("", emptyList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        binding.amsTitleBar.setTitleBarHeading(
            Html.fromHtml(args.getString("productListTitle") ?: args.getString("postTitle").orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        )
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.amsTitleBar.setRightButton(AMSTitleBar.RightButton.CART)
        binding.amsTitleBar.setTitleBarListener(this)

        viewModel.defaultData = ApiData.getDefaultData(requireContext())
        viewModel.listener = this
        viewModel.query = args.getString("product_url").orEmpty()
        args.getString("order")?.let { viewModel.filters["order"] = it }
        args.getString("order_by")?.let { viewModel.filters["orderby"] = it }

        val list = binding.productsView
        val adapter = PostListAdapter(requireContext(), true, SelectionChangeHandler(list))
        adapter.addLoadStateListener(LoadStateHandler(list))
        list.gridAdapter = adapter
        list.gridRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 2)
        list.gridRecyclerView?.adapter = adapter
        list.showGridLayout()
        list.listener = this
        list.startLoading()
        args.getString("filter_url")?.let { filterUrl ->
            binding.amsTitleBar.setRightButton(listOf(AMSTitleBar.RightButton.CART, AMSTitleBar.RightButton.OTHER_TEXT))
            binding.amsTitleBar.setOtherText(getString(R.string.filter))
            viewModel.filterListLiveData.observe(viewLifecycleOwner) { result ->
                if (result is ApiResult.Success) listing.selectedItems.apply { clear(); addAll(result.value) }
            }
            viewLifecycleOwner.lifecycleScope.launch { GetFilterListCoroutine(viewModel, filterUrl).run() }
            // The applied filter ("&filter[id]=ids") is added to the list's URL, which reloads.
            listing.sectionProducts.observe(viewLifecycleOwner) { (filter, _) ->
                viewModel.query = args.getString("product_url").orEmpty() + filter
                if (filter != appliedFilter) {
                    appliedFilter = filter
                    adapter.refresh()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.productFlow.collectLatest { adapter.submitData(it) }
        }
    }

    override fun formatContext(): Pair<String, Context> {
        val format = ApiData.getSettingsData(requireContext())?.lastOrNull { it.id == "woocommerce_stock_format" }?.value
        return Pair(format as? String ?: "", requireContext())
    }

    override fun updateItems(list: List<Value>?) {
        products.addAll(list.orEmpty())
    }

    override fun onItemClicked(item: PositionItem) {
        val product = products.lastOrNull { it.id.toString() == item.id } ?: return
        ApiData.setSelectedProduct(requireContext(), product, "")
        navigateTo(AttributeFragment().apply { arguments = Bundle().apply { putInt("product_id", product.id) } })
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton?) {
        if (button == AMSTitleBar.RightButton.CART) navigateTo(CartFragment2())
        if (button == AMSTitleBar.RightButton.OTHER_TEXT) navigateTo(FilterFragment())
    }
}
