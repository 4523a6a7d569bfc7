/*
 * Shows one order held in an activity-scoped CreateOrderViewModel. Each time createOrderResult
 * emits, it fills the title bar, status, date, payment method, product list, billing and shipping
 * text, notes and price rows. Because the view model is shared with the host activity, whichever
 * screen posts the order result drives this view, and the fragment itself fetches nothing. Back
 * presses go through a dispatcher callback registered in onCreate. The subtotal is computed here
 * from the response's totals and formatted with settings obtained from ApiData.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvaNor.app252098.databinding.FragmentOrderDetailsBinding
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.ui.activities.HomeActivity
import app.base.BaseFragment
import app.base.BasePresenter
import app.di.ServiceLocator
import app.network.AppApiService
import app.product.ui.ProductDetailsAdapter
import app.repository.MyOrdersRepository
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.utils.PriceFormatter
import app.viewmodel.CreateOrderViewModel
import app.viewmodel.FilteredPagesViewModel
import java.text.SimpleDateFormat
import java.util.Date

class OrderDetailsFragment : BaseFragment<FragmentOrderDetailsBinding, FilteredPagesViewModel, BasePresenter>(), TitleBarListener {

    companion object {
        val DEFAULT_INDEX = 0
    }

    /**
     * The activity is used as owner, and its creation extras and factory are used too, so this
     * fragment gets the same instance and the same createOrderResult that other fragments of that
     * activity work with.
     */
    val sharedViewModel: CreateOrderViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    lateinit var mAdapter: ProductDetailsAdapter
    override fun getViewModelClass(): Class<FilteredPagesViewModel> {
        return FilteredPagesViewModel::class.java
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): FragmentOrderDetailsBinding {
        return FragmentOrderDetailsBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun createPresenter(): BasePresenter {
        // The presenter is built from the entry held in ServiceLocator, cast to AppApiService; the
        // cast throws ClassCastException if that entry holds another type.
        return MyOrdersRepository(ServiceLocator[apiClient] as AppApiService)
    }


    fun onBackClicked() {

    }


    fun onTitleUpdated(title: String) {


    }


    override fun onLeftButtonClick(action: AMSTitleBar.LeftButton?) {
        // Handling of the title bar's left button is left to the base class, with this fragment
        // passed in.
        handleTitleBarButton(action, this)

    }

    override fun onRightButtonClick(menu: AMSTitleBar.RightButton?) {

    }

    fun onRefresh() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner here, so the callback only receives back presses
        // while the fragment is at least started, and it is dropped when the fragment is
        // destroyed; passing true enables it at once.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                  // HomeActivity is asked to remove this fragment itself, while any other host
                  // just pops its back stack. Any exception, such as requireActivity failing after
                  // detach, is printed and swallowed.
                  if (requireActivity() is HomeActivity)
                  {
                      (requireActivity() as HomeActivity).removeFragment(this@OrderDetailsFragment)
                  }
                    else
                  {
                      requireActivity().supportFragmentManager.popBackStack()
                  }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentOrderDetailsBinding).amsTitleBar.setTitleBarListener(this)
        val titleText = this@OrderDetailsFragment.resources.getString(R.string.myOrdersDetails)
        (binding as FragmentOrderDetailsBinding).amsTitleBar.setTitleBarHeading(titleText)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each
        // emission rewrites every field below, so a new order result replaces what is shown.
        sharedViewModel.createOrderResult.observe(viewLifecycleOwner) { createOrderResponse ->

            (binding as FragmentOrderDetailsBinding).tvOrderIdNumber.text = "#" + createOrderResponse.id

            //payment status
            (binding as FragmentOrderDetailsBinding).tvPaymentStatusText.text = createOrderResponse.status?:""
            // Any status other than exactly "completed", including null, turns the status text
            // red.
            if (createOrderResponse.status != "completed")
            {
                val myredColor = requireContext().getColor(R.color.my_red)
                (binding as FragmentOrderDetailsBinding).tvPaymentStatusText.setTextColor(myredColor)
            }
            

            try {
                // The pattern has no zone field, so the timestamp is read in the device's default
                // time zone, and month names in the output come from the default locale. A null
                // date_created becomes the text "null", which fails to parse.
                val readableDate: Date? =  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(createOrderResponse.date_created.toString())
                val formattedDate = SimpleDateFormat("d MMMM yyyy, HH:mm").format(readableDate!!)
                (binding as FragmentOrderDetailsBinding).tvDateText.text = formattedDate
            }catch (e: Exception) {
                // On any parse failure a message is only printed to standard output, and the date
                // view keeps its earlier text.
                print("-------Date Exception in MyOrdersAdapter--------")
            }


            //Payment method
            (binding as FragmentOrderDetailsBinding).tvPaymentMethodText.text = createOrderResponse.payment_method_title?:""

            // The list is rebuilt only when line items exist; with none, the RecyclerView keeps
            // whatever adapter it had. The currency symbol is forced non-null with !!, so a
            // missing symbol throws here.
            if (createOrderResponse.line_items?.isNotEmpty() == true)
            {
                 val productDetailsList = createOrderResponse.line_items!!
                 mAdapter = ProductDetailsAdapter(productDetailsList, requireContext(), createOrderResponse.currency_symbol!!)
                 (binding as FragmentOrderDetailsBinding).rvProductDetails.apply {
                     layoutManager = LinearLayoutManager(context)
                     adapter = mAdapter
                 }

            }

            //Billing details
            createOrderResponse.billing?.let {
                // First and last name come first, followed by a blank line. Company, email and
                // phone each follow as their own paragraph, but only when non-empty. The address
                // fields then follow, joined by spaces, only when address_1 is present. String
                // templates write any null part as "null".
                var billingDetails = ""
                billingDetails += "${it.first_name} "
                billingDetails += it.last_name + "\n" + "\n"
                 if (!it.company.isNullOrEmpty()) {
                     billingDetails += it.company + "\n" + "\n"
                 }
                if (!it.email.isNullOrEmpty()) {
                    billingDetails += it.email + "\n" + "\n"
                }
                if (!it.phone.isNullOrEmpty()) {
                    billingDetails += it.phone + "\n" + "\n"
                }

                if (!it.address_1.isNullOrEmpty()) {
                    billingDetails += "${it.address_1} ${it.address_2} ${it.city} ${it.state} ${it.country} ${it.postcode}"
                }


                (binding as FragmentOrderDetailsBinding).tvBillingDetailsText.text = billingDetails
            }


            //Shipping details
            createOrderResponse.shipping?.let {
                // The name line comes from the shipping object. The company, phone and address
                // lines are read from the billing object of the same response, while the checks on
                // company and address_1 test the shipping fields.
                var shippingDetails = ""
                shippingDetails += "${it.first_name} "
                shippingDetails += it.last_name + "\n" + "\n"

                if (!it.company.isNullOrEmpty()) {
                    shippingDetails += createOrderResponse.billing?.company + "\n" + "\n"
                }

                shippingDetails += createOrderResponse.billing?.phone + "\n" + "\n"

                if (!it.address_1.isNullOrEmpty()) {
                    shippingDetails += "${createOrderResponse.billing?.address_1} ${createOrderResponse.billing?.address_2} ${createOrderResponse.billing?.city} ${createOrderResponse.billing?.state} ${createOrderResponse.billing?.country} ${createOrderResponse.billing?.postcode}"
                }


                (binding as FragmentOrderDetailsBinding).tvShippingDetailsText.text = shippingDetails
            }

            //Order Notes
            if (!createOrderResponse.customer_note.isNullOrEmpty())
            {
                (binding as FragmentOrderDetailsBinding).tvOrderNotesText.text = createOrderResponse.customer_note
            }
            else
            {
                (binding as FragmentOrderDetailsBinding).rlOrderNote.visibility = View.GONE
            }


            //Subtotal: order total minus shipping, tax and discount
            var subtotal = 0.0
            if (!createOrderResponse.total.isNullOrEmpty())
            {
                subtotal = createOrderResponse.total?.toDouble()!!
            }
            if (!createOrderResponse.shipping_total.isNullOrEmpty())
            {
                subtotal = subtotal - createOrderResponse.shipping_total?.toDouble()!!
            }

            if (!createOrderResponse.total_tax.isNullOrEmpty())
            {
                subtotal = subtotal - createOrderResponse.total_tax?.toDouble()!!
            }
            if (!createOrderResponse.discount_total.isNullOrEmpty())
            {
                subtotal = subtotal - createOrderResponse.discount_total?.toDouble()!!
            }
            // Makes sure ApiData.instance exists before getSettingsData is called.
            if (ApiData.instance != null) {} else {
                ApiData.instance = ApiData()
            }
            // The settings result is forced non-null with !! when it is passed to the formatter.
            // The currency symbol is run through Html.fromHtml in compact mode, so HTML entities
            // in it become plain characters before formatting.
            val data = ApiData.getSettingsData(requireContext())
            (binding as FragmentOrderDetailsBinding).tvSubtotalAmount.text =
                PriceFormatter.formatPrice(
                    subtotal.toString(),
                    data!!,
                    Html.fromHtml(createOrderResponse.currency_symbol ?: "",
                        Html.FROM_HTML_MODE_COMPACT
                    ).toString())

            //Discount
            (binding as FragmentOrderDetailsBinding).tvDiscountAmount.text = "${createOrderResponse.currency_symbol}${createOrderResponse.discount_total}"

            //Shipping and handling
            (binding as FragmentOrderDetailsBinding).tvShippingAmount.text = "${createOrderResponse.currency_symbol}${createOrderResponse.shipping_total}"

            //Tax
            (binding as FragmentOrderDetailsBinding).tvTaxAmount.text = "${createOrderResponse.currency_symbol}${createOrderResponse.total_tax}"

            //Total
            (binding as FragmentOrderDetailsBinding).tvTotalAmount.text = "${createOrderResponse.currency_symbol}${createOrderResponse.total}"



        }
    }
}
