/*
 * Shows the user's orders in a paged list, with a title bar, an optional cart badge and an
 * empty-state layout. onViewCreated registers the fragment as the view model's paging listener,
 * gives the view model the orders endpoint and an auth header string, builds OrdersAdapter, and
 * then launches getData. Tapping an order has one of two results. A paid order opens
 * ProcessingOrderFragment with a payment URL, and any other order is published to the shared
 * CreateOrderViewModel before OrderDetailsFragment opens. The fromBottom argument changes both the
 * title bar's left button and what a back press does.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.common.PagingListener
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.databinding.FragmentMyOrdersBinding
import app.di.ServiceLocator
import app.network.AppApiService
import app.product.ui.OrdersAdapter
import app.repository.MyOrdersRepository
import logging.Logger
import app.viewmodel.CouponViewModel
import app.viewmodel.CreateOrderViewModel
import app.viewmodel.FilteredPagesViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.ui.activities.HomeActivity
import kotlinx.coroutines.launch

class MyOrdersFragment : BaseFragment<FragmentMyOrdersBinding, FilteredPagesViewModel, MyOrdersRepository>(),
    PagingListener, TitleBarListener {

    /**
     * Activity-scoped, so coupon changes made elsewhere in the same activity reach this fragment;
     * only couponApplied is read here.
     */
    private val myOrdersViewModel: CouponViewModel by activityViewModels()
    /**
     * Shared across the activity; tapping an unpaid order writes the chosen item into its
     * createOrderResult.
     */
    private val orderResultViewModel: CreateOrderViewModel
            by activityViewModels()

    override fun createBinding(inflater: LayoutInflater,
                               container: ViewGroup?): FragmentMyOrdersBinding {
        return FragmentMyOrdersBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): MyOrdersRepository {
        // The cast throws ClassCastException if ServiceLocator holds something other than an
        // AppApiService under apiClient.
        return MyOrdersRepository(
            ServiceLocator[apiClient] as AppApiService
        )
    }

    override fun getViewModelClass(): Class<FilteredPagesViewModel> =
        FilteredPagesViewModel::class.java

    /**
     * Reads the cart from ApiData on every call and mirrors its size onto the title bar. It runs
     * once in onViewCreated when cart badges are enabled, and again each time couponApplied emits
     * true.
     */
    fun refreshCartBadge() {
        val cartItems = ApiData.getCartItems(requireContext())

        val count = cartItems.size

        // 8 hides the badge, 0 shows it
        if (count == 0) {

            binding.amsTitleBar.setCartBadge(8,"0")

        } else {

            // The activity badge is only updated when the host is HomeActivity, and only
            // for a non-empty cart.
            binding.amsTitleBar.setCartBadge(0, count.toString())
            (activity as? HomeActivity)?.setCartCount(count.toString())
        }

        }

    lateinit var mAdapter: OrdersAdapter

    /**
     * Read from the fromBottom argument in onViewCreated. True shows a MENU left button, and
     * inside HomeActivity it makes back finish the whole task.
     */
    private var fromBottom: Boolean = false

    fun onTitleChanged(newTitle: String) {
    }

    /**
     * When opened from bottom navigation, a BACK tap goes through the back dispatcher, so the
     * callback registered in onCreate decides the outcome; any other button goes to
     * handleTitleBarButton.
     */
    override fun onLeftButtonClick(option: AMSTitleBar.LeftButton?) {
        if (option == AMSTitleBar.LeftButton.BACK && fromBottom) {
            activity?.onBackPressedDispatcher!!.onBackPressed()
        } else {
            handleTitleBarButton(option, this)
        }
    }

    /**
     * Only the CART button is handled, and it opens CartFragment through navigateTo.
     */
    override fun onRightButtonClick(buttonType: AMSTitleBar.RightButton?) {
        when(buttonType){
            AMSTitleBar.RightButton.CART -> {
                navigateTo(CartFragment())
            }
            else -> print("Error-------->MyOrdersFragment")
        }
    }

    override fun onEmptyClick() {
    }

    /**
     * The progress bar is hidden in both cases; show only chooses whether the empty-orders layout
     * is visible.
     */
    override fun showNoOrders(show: Boolean) {

        binding.progressBar.visibility = View.GONE

        if(show){
            binding.rlNoOrders.visibility = View.VISIBLE
        }else{
            binding.rlNoOrders.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering with this fragment as lifecycle owner keeps the callback active only while
        // the fragment is started, and the callback is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher
            ?.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Inside HomeActivity, back from bottom navigation calls finishAffinity;
                        // otherwise only this fragment is removed. Any other host pops its
                        // fragment back stack instead.
                        if (requireActivity() is HomeActivity) {
                            if (fromBottom) {
                                activity?.finishAffinity()
                            } else {
                                (requireActivity() as HomeActivity).removeFragment(this@MyOrdersFragment)
                            }
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        // Any exception, such as requireActivity failing on a detached fragment,
                        // is printed and the back press is consumed.
                        e.printStackTrace()
                    }
                }
            })
    }

    val serviceProvider: Application
        get() = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel as FilteredPagesViewModel).listener = this

        val defaultData = ApiData.getDefaultData(requireContext())

        binding.amsTitleBar.setTitleBarListener(this)

        // The cart button and badge appear only when enable_cart_badge is present and its toInt()
        // is 1; a missing setting skips the block.
        defaultData.theme?.app_settings?.product_settings?.enable_cart_badge?.let {
            if (it.toInt() == 1) {
                binding.amsTitleBar.setRightButton(AMSTitleBar.RightButton.CART)
                refreshCartBadge()
            }
        }

        // Check if opened from bottom navigation
        fromBottom = arguments?.getBoolean("fromBottom") ?: false

        if (fromBottom) {
            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
        }

        (viewModel as FilteredPagesViewModel).keyword = defaultData.api_version_info?.api_ams_wc_get_orders?.apiUrl!!
        val loginData = ApiData.getLoginData(requireContext())
        if (!loginData?.access_token.isNullOrEmpty()) {
            (viewModel as FilteredPagesViewModel).sortOrder =
                "${loginData?.token_type} ${loginData?.access_token}"
        }
        binding.amsTitleBar.setTitleBarHeading(resources.getString(R.string.myOrders))

        // The lambda receives the tapped order and a paid flag. For paid orders,
        // order_checkout_payment_url is used unless it is null or empty, in which case payment_url
        // is used; from_my_order is true in both branches.
        mAdapter = OrdersAdapter(requireContext()) {
            item, paid ->

            val orderUrl = item.order_checkout_payment_url

            if(paid){
                val fragment = ProcessingOrderFragment()

                fragment.arguments = Bundle().apply {
                    if(!orderUrl.isNullOrEmpty()){
                        putString("payment_url", item.order_checkout_payment_url)
                        putBoolean("from_my_order", true)
                    }else{
                        putString("payment_url", item.payment_url)
                        putBoolean("from_my_order", true)
                    }
                }

                navigateTo(fragment)

            }else{
                // The order reaches OrderDetailsFragment through the shared view model rather than
                // through arguments, and it is set before navigating.
                orderResultViewModel.createOrderResult.value = item
                navigateTo(OrderDetailsFragment())
            }

        }

        // Mode 0 opens the preferences file privately. The stored flag picks the empty-state
        // button label and is handed to LoginNavigationClickListener, which handles the tap.
        val isLoggedIn = requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
            .getBoolean("isLoggedIn", false)

        binding.btnHome.apply {
            if (isLoggedIn) {
                setButtonText(resources.getString(R.string.shopNow))
            } else {
                setButtonText(resources.getString(R.string.Login))
            }
            setOnClickListener(LoginNavigationClickListener(isLoggedIn, this@MyOrdersFragment))
        }

        binding.rvMyOrders.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }

        // Only the source refresh state is checked; an error is logged, while loading and idle
        // states change nothing.
        mAdapter.addLoadStateListener {
            val state = it.source.refresh

            when (state) {
                is LoadState.Loading -> {

                }

                is LoadState.NotLoading -> {

                }

                is LoadState.Error -> {
                    Logger.error("onError", "------------------")
                }
            }
        }
        // Refresh the cart badge whenever couponApplied emits true

        myOrdersViewModel.couponApplied.observe(viewLifecycleOwner) { applied ->
            if (applied) {
                refreshCartBadge()
            }
        }

        // lifecycleScope follows the fragment, not its view, so getData is cancelled only when the
        // fragment itself is destroyed.
        lifecycleScope.launch {
            getData()
        }
    }

    override fun onLoaded() {}

}
