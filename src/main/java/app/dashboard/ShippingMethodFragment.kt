/*
 * Shows the shipping method step of checkout. Once the activity-scoped coupon list arrives, it
 * turns the saved cart into product lines and picks a shipping address from the saved billing and
 * shipping data or from the stored user profile. It then asks ShippingViewModel to fetch the
 * applicable shipping methods for those coupons, that address and those lines. The view model's
 * methodsLive results go to an AddressChangeObserver, and the continue button is wired. The
 * subtotal from CouponViewModel is kept in subTotal, and system back is handled by a callback that
 * removes the fragment through HomeActivity or pops the back stack.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.base.BasePresenter
import app.util.Session as AppCache
import app.di.ServiceLocator
import app.network.AppApiService
import app.product.ui.ShippingMethodAdapter
import app.repository.WishlistRepository
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.ui.clicklisteners.ViewClickListener
import app.viewmodel.CouponViewModel
import app.viewmodel.ShippingViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvaNor.app252098.databinding.FragmentShippingMethodBinding
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.order.ProductItems
import com.galvanor.app252098.network.models.shipping.Coupons
import com.galvanor.app252098.network.models.shipping.ShippingMethodModel
import com.galvanor.app252098.network.models.shipping.ShippingMethodResponse
import com.galvanor.app252098.network.models.userProfile.Shipping
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.gson.Gson

class ShippingMethodFragment : BaseFragment<FragmentShippingMethodBinding, ShippingViewModel, BasePresenter>(),TitleBarListener  {


    /**
     * Holds the latest subtotal emitted by couponViewModel, converted to Float; stays 0 until the
     * first emission.
     */
    @JvmField
    var subTotal: Float=0.0f
    /**
     * Address built from billing data; it is sent with the request only when no usable saved
     * shipping address exists.
     */
    var shippingAddress: Shipping?=null
    var methodsAdapter: ShippingMethodAdapter? = null
    @JvmField
    var  shippingResponse: ShippingMethodResponse? = null

    /**
     * Scoped to the host activity, so the coupons, discount and subtotal seen here are the ones
     * that other fragments of the same activity set on this view model.
     */
    val couponViewModel: CouponViewModel by activityViewModels()
    val coupons=ArrayList<Coupons>()
    val productItems=ArrayList<ProductItems>()


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentShippingMethodBinding {
        return FragmentShippingMethodBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): BasePresenter {

        // The service is looked up under the apiClient key and cast; the cast throws
        // ClassCastException if another type is registered under that key.
        val apiService = ServiceLocator[apiClient] as AppApiService
        return WishlistRepository(apiService)
    }

    override fun getViewModelClass(): Class<ShippingViewModel> {
        return ShippingViewModel::class.java
    }

    override fun getApplication(): Application = requireActivity().application


    override fun onRightButtonClick(action: AMSTitleBar.RightButton?) {

    }

    /**
     * Goes through the dispatcher, so the title bar's back button takes the same path as system
     * back, including the callback registered in onCreate.
     */
    override fun onLeftButtonClick(event: AMSTitleBar.LeftButton?) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onSearchTextChanged(query: String?) {

    }

    fun onRefresh() {

    }

    fun onCartUpdated() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as its lifecycle owner, so it is only active while the
        // fragment is started, and it is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // HomeActivity removes the fragment itself; any other host pops its back
                    // stack. Exceptions, such as requireActivity failing once the fragment is
                    // detached, are printed and swallowed.
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeFragment(this@ShippingMethodFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e:Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        val mTitle =binding.amsTitleBar.resources.getString(R.string.shipping_method)
        binding.amsTitleBar.setTitleBarHeading(mTitle)

        // Everything that builds the shipping request waits for a coupons emission, because the
        // request body carries the coupon list.
        couponViewModel.coupons.observe(viewLifecycleOwner, Observer { coupons ->

            this.coupons.addAll(coupons)

            val cart=ApiData.getCartItems(requireContext())
            for (i in cart.indices) {
                var productItem = ProductItems()
                // A cart entry with id 0 is sent by its variationId, or by an empty string if that
                // is null; for example, id 0 with variationId "55" gives "55", and id 12 gives
                // "12".
                productItem.product_id = if (cart[i].id == 0) cart[i].variationId ?: "" else cart[i].id.toString()
                // The cart stores quantity as text, so a non-numeric value makes parseInt throw
                // NumberFormatException.
                productItem.quantity = Integer.parseInt(cart[i].quantity)
                productItems.add(productItem)
                // The list is serialized and saved after every item, so the stored product_lines
                // value ends up as the JSON of the whole list.
                val json = Gson().toJson(productItems)
                val prefs = this.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                prefs.edit().putString("product_lines", json).apply()
            }

            val user_billing=ApiData.getBilling(requireContext())
            val user_shipping=ApiData.getShipping(requireContext())
            // With saved billing data, billing is copied into shippingAddress, but a saved
            // shipping address with a non-empty first_name takes priority over it in the request.
            if (user_billing!=null) {
                val address1 = user_billing.address_1
                val address2 = user_billing.address_2
                val city = user_billing.city
                val company = user_billing.company
                val country = user_billing.country
                val first_name = user_billing.first_name
                val last_name = user_billing.last_name
                val postcode = user_billing.postcode
                val state = user_billing.state
                shippingAddress = Shipping(address1,address2,city,company,country,first_name,last_name,postcode,state)
                if (user_shipping?.first_name.isNullOrEmpty()) {
                    // Each branch needs AppCache.defaultData to already hold the
                    // applicable-shipping-method endpoint; otherwise the !! on apiUrl throws
                    // NullPointerException.
                    val model = ShippingMethodModel(
                        coupons = this.coupons,
                        shipping = shippingAddress!!,
                        product_lines = productItems
                    )
                    (viewModel as ShippingViewModel).fetchShippingMethods(
                        AppCache.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                        model
                    )
                }
                else {
                    val model = ShippingMethodModel(
                        coupons = this.coupons,
                        shipping = user_shipping!!,
                        product_lines = productItems
                    )

                    (viewModel as ShippingViewModel).fetchShippingMethods(
                        AppCache.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                        model
                    )
                }
            } else  {
                // Without saved billing, the stored user profile is used instead: its shipping
                // address if first_name is set, otherwise an address copied from its billing.
                val userData = ApiData.getUserProfileData(requireContext())
                val billing=userData?.billing
                val shipping=userData?.shipping
                if (!shipping?.first_name.isNullOrEmpty()) {
                    val model = ShippingMethodModel(
                        coupons = this.coupons,
                        shipping = shipping!!,
                        product_lines = productItems
                    )
                    (viewModel as ShippingViewModel).fetchShippingMethods(
                        AppCache.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                        model
                    )
                } else {
                    if (billing != null) {
                        shippingAddress = Shipping(
                            first_name = billing.first_name,
                            last_name = billing.last_name,
                            address_1 = billing.address_1,
                            address_2 = billing.address_2,
                            company = billing.company,
                            city = billing.city,
                            state = billing.state,
                            postcode = billing.postcode,
                            country = billing.country
                        )
                    }
                    val model = ShippingMethodModel(
                        coupons = this.coupons,
                        shipping = shippingAddress!!,
                        product_lines = productItems
                    )

                    (viewModel as ShippingViewModel).fetchShippingMethods(
                        AppCache.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                        model
                    )
                }
            }

            (viewModel as ShippingViewModel).methodsLive.observe(viewLifecycleOwner, AddressChangeObserver(this))

            // The continue button is set up only after a coupons emission, with a
            // ViewClickListener built from 8 and this fragment.
            binding.btnCheckout.setButtonText(binding.btnCheckout.resources.getString(R.string.continue_))
            binding.btnCheckout.setOnClickListener(ViewClickListener(8, this))


        })

        couponViewModel.discount.observe(viewLifecycleOwner) { discount ->
            // the discount is not used on this screen
        }

        couponViewModel.subtotal.observe(viewLifecycleOwner) { subtotal ->
            this.subTotal=subtotal.toFloat()
        }



    }


    companion object {
        val INITIAL_INDEX = 0
    }


}
