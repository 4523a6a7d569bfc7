package app.dashboard

import app.product.ui.MultiActionClickListener
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.viewmodel.CartViewModel
import app.di.ServiceLocator
import app.network.ApiResult
import app.network.AppApiService
import app.repository.CartRepository
import app.base.BasePresenter
import app.product.ui.CartAdapter
import app.util.ViewUtils
import app.utils.PriceFormatter
import app.viewmodel.CouponViewModel
import app.viewmodel.ToggleStateViewModel
import app.viewmodel.ProductDetailViewModel
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import databinding.CartBinding

/**
 * The cart: ApiData's lines with − quantity + and Remove (asked first), the subtotal, the coupon
 * discount and redeemed points of the shared CouponViewModel, and the total.
 */
class CartFragment2 : BaseFragment<CartBinding, CouponViewModel, BasePresenter>(), TitleBarListener {

    @JvmField
    var cartItems = ArrayList<CartProductItem>()

    /** The checkout state shared with the checkout screens. */
    val cartViewModel: CouponViewModel by activityViewModels()

    @JvmField
    val recentViewModel: Lazy<ProductDetailViewModel> = activityViewModels()

    /** The title bar's state; checkout clears its error flag before it opens the login. */
    @JvmField
    val titleBarViewModel: Lazy<ToggleStateViewModel> = activityViewModels()

    /** Read by the checkout button's listener (its ship-to branches). */
    @JvmField
    var shipDisabled = false

    /** ApiData's default data, read when the view is created; the cart's listeners take the currency symbol from it. */
    lateinit var defaultData: DefaultData

    override fun getViewModelClass() = CouponViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = CartBinding.inflate(inflater, container, false)

    override fun createPresenter() = BasePresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(getString(com.galvaNor.app252098.R.string.view_cart).substringAfter(' ').replaceFirstChar { it.uppercase() })
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarListener(this)
        val storedDefaults = ApiData.getDefaultData(requireContext())?.also { defaultData = it }
        cartItems = ApiData.getCartItems(requireContext())
        binding.rvCart.layoutManager = LinearLayoutManager(requireContext())
        setupCartList()
        updateTotal()
        binding.tvApplyCoupon.setOnClickListener {
            navigateTo(ApplyCouponFragment().apply { arguments = Bundle().apply { putDouble("total_price", cartViewModel.subtotal.value?.toDouble() ?: 0.0) } })
        }
        cartViewModel.discount.observe(viewLifecycleOwner) { updateTotal() }
        cartViewModel.rewardsAmount.observe(viewLifecycleOwner) { updateTotal() }
        binding.btnGoHome.setOnClickListener(app.listeners.NavClickListener(2, this))
        // Checkout: a store that asks customers to sign in (store_authorization) sends a guest to the login first.
        binding.btnCheckout.setOnClickListener(CartCheckoutClickListener(false, this, (storedDefaults?.store_authorization ?: 0) != 0, ApiData.getSettingsData(requireContext())))
        binding.ivRewardsCancel.setOnClickListener(MultiActionClickListener(this, 1, ApiData.getSettingsData(requireContext())))
        // Points & Rewards: a logged-in customer redeems points against the cart.
        val rewardsActive = ApiData.getDefaultData(requireContext())?.active_plugins?.any { it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php" } == true
        ViewUtils.setVisible(binding.tvRedeemPoints, rewardsActive && requireContext().getSharedPreferences(ApiData.PREFS, 0).getBoolean("isLoggedIn", false))
        binding.tvRedeemPoints.setOnClickListener { navigateTo(RedeemRewardsFragment()) }
        // The checkout forms pick from the store's countries (get_countries), kept as the account screen keeps them.
        val countriesUrl = storedDefaults?.api_version_info?.api_ams_wc_get_countries?.apiUrl
        if (countriesUrl != null) {
            val countriesViewModel = ViewModelProvider(this, viewModelFactory { initializer { CartViewModel(CartRepository(ServiceLocator[apiClient] as AppApiService)) } })[CartViewModel::class.java]
            countriesViewModel.countries.observe(viewLifecycleOwner) { if (it is ApiResult.Success) ApiData.saveCountries(requireContext(), it.value) }
            countriesViewModel.getCountryData(countriesUrl)
        }
        if (cartItems.isEmpty()) {
            binding.cartLayout.visibility = View.GONE
            binding.emptyCartLayout.visibility = View.VISIBLE
        }
    }

    fun setupCartList() {
        binding.rvCart.adapter = CartAdapter(requireContext(), cartItems) { item, remove, position, quantity ->
            if (remove) {
                AlertDialog.Builder(requireContext())
                    .setMessage("Remove ${item.name} from the cart?")
                    .setPositiveButton("Remove", RemoveCartItemClickListener(this, position))
                    .setNegativeButton("Cancel", null)
                    .show()
            } else {
                item.quantity = quantity.toString()
                updateCartBadge()
                updateTotal()
            }
        }
    }

    /** The number of lines in the cart, on the home's badge (as the product screen counts them). */
    fun updateCartBadge() {
        (activity as? HomeActivity)?.setCartCount(cartItems.size.toString())
    }

    /** Subtotal of the lines; the total takes off the coupon discount and the redeemed points. */
    fun updateTotal() {
        val context = requireContext()
        val subtotal = cartItems.sumOf { CartAdapter.unitPrice(context, it) * (it.quantity.toIntOrNull() ?: 0) }
        val discount = (cartViewModel.discount.value ?: 0f).toDouble()
        // The redeemed points' worth (RedeemRewardsFragment sets it; the rewards row's cancel zeroes it).
        val points = cartViewModel.rewardsAmount.value?.toDoubleOrNull() ?: 0.0
        binding.tvSubtotal.text = PriceFormatter.formatCurrency(context, subtotal.toString())
        binding.tvDiscount.text = "-" + PriceFormatter.formatCurrency(context, discount.toString())
        val hasPoints = points > 0
        for (v in listOf(binding.tvRewardsHeading, binding.tvRewardsAmount, binding.ivRewardsCancel)) ViewUtils.setVisible(v, hasPoints)
        binding.tvRewardsAmount.text = "-" + PriceFormatter.formatCurrency(context, points.toString())
        binding.tvTotal.text = PriceFormatter.formatCurrency(context, maxOf(0.0, subtotal - discount - points).toString())
        cartViewModel.subtotal.value = subtotal.toFloat()
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(button, this)
    }
}
