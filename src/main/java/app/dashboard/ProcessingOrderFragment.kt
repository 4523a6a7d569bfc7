/*
 * Places an order for the stored cart and follows it until a result screen is shown. On view
 * creation it either opens a given payment URL or builds an order body from the stored addresses,
 * payment method, shipping method, coupons and cart items, then sends it with
 * viewModel.createOrder. The create result in orderLive decides between the payment web view and
 * an immediate success or failure redirect. Opening the web view starts a five-minute timeout, a
 * ten-second poll and an immediate order-details fetch by orderId, and detail results in
 * genericLive either re-arm the poll or end in the redirect. The redirect stops both timers, shows
 * a five-second countdown and then posts ShowResultRunnable.
 */
package app.dashboard

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.di.ServiceLocator
import app.network.ApiResult
import app.network.AppApiService
import app.repository.ContentRepository
import app.util.ViewUtils
import app.utils.ToastMaker
import app.viewmodel.CouponViewModel
import app.viewmodel.PaymentsViewModel
import app.viewmodel.ProductDetailViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import com.obvomex.baselibrary.webview.AMSWebViewConfig
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.order.CreateOrderResponse
import com.galvanor.app252098.network.models.order.GetOrderDetails
import com.galvanor.app252098.network.models.order.ProductItems
import com.galvanor.app252098.network.models.order.ShippingMethod
import com.galvanor.app252098.network.models.payments.PaymentMethodResponse
import com.galvanor.app252098.network.models.shipping.Coupons
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Runs the payment flow on top of the BaseFragment binding, view model and repository setup, and
 * listens to the title bar so its left button can cancel the transaction while its right slot
 * shows the remaining time.
 */
class ProcessingOrderFragment : BaseFragment<FragmentPaymentsBinding, PaymentsViewModel,
        ContentRepository>(), TitleBarListener {

    /**
     * Holds the shipping line built by submitOrder; it is sent as shipping_lines only when a
     * stored shipping method has a title.
     */
    private val shippingLines: ArrayList<ShippingMethod> = ArrayList()
    /**
     * Filled by the coupon observer registered in submitOrder; whatever it holds when orderBody is
     * built becomes coupon_lines.
     */
    private val couponLines: ArrayList<Coupons> = ArrayList()
    private val checkoutViewModel: CouponViewModel by activityViewModels()
    /**
     * One entry per cart item, appended by submitOrder and sent as line_items.
     */
    private val productItems: ArrayList<ProductItems> = ArrayList()
    /**
     * Request body passed to createOrder; submitOrder writes the order fields into it, with nested
     * maps and lists as values.
     */
    val orderBody = HashMap<String, Any>()

    /**
     * Shipping address for the order body; only non-empty values are written, so an absent field
     * is missing from the map rather than blank.
     */
    val dataShipping = HashMap<String, String>()
    val dataBilling = HashMap<String, String>()
    private val paymentViewModel: ProductDetailViewModel by activityViewModels()


    /**
     * Status taken from the order_status argument; when non-empty it is sent as the order status,
     * and any successful create or detail response goes straight to the success redirect.
     */
    private var orderStatus = ""
    /**
     * Set from the id of a successful create response and read by fetchOrderDetails for each
     * detail request.
     */
    private var orderId = ""

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so this
     * getter works only while attached.
     */
    val requiredApplication: Application
        get() = requireActivity().application

    /**
     * Builds the repository from the service that ServiceLocator returns for apiClient, cast to
     * AppApiService.
     */
    override fun createPresenter() =
            ContentRepository(ServiceLocator[apiClient] as AppApiService)

    override fun getViewModelClass() = PaymentsViewModel::class.java

    override fun createBinding(inflater: LayoutInflater,
                               ViewGroup: ViewGroup?)= FragmentPaymentsBinding.inflate(inflater,
                            ViewGroup, false)

    fun onTitleBarHidden() {

    }

    fun onPageFinished(url: String?) {

    }

    /**
     * The right slot only displays the remaining time, so clicks on it and on the title do
     * nothing.
     */
    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton?) {

    }

    override fun onTitleClick() {

    }

    /**
     * Five-minute limit on the payment page, ticking once a second; running out ends in the
     * failure redirect.
     */
    @JvmField val timeoutTimer = object : CountDownTimer(300_000, 1000) {
        override fun onFinish() {
            startRedirect(false)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Splits the time into minutes and leftover seconds without zero padding: with 125000
            // ms left, minutes are 2 and seconds 125 minus 120, giving "2:5".
            val time: String = String.format(

                "%d:%d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                )
            )
            // Published through PaymentConstants.timerText, which the observer in onViewCreated
            // copies into the title bar's text slot.
            PaymentConstants.timerText.value=time
        }
    }

    /**
     * Waits ten seconds with no work per tick, then requests order details; the genericLive
     * observer starts it again while the order still awaits payment, which makes the check repeat.
     */
    @JvmField val pollTimer = object : CountDownTimer(10_000, 1000) {
        override fun onFinish() {
            fetchOrderDetails()
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }
    /**
     * Reads the order-details URL from the stored default data and asks the view model for the
     * details of orderId.
     */
    private fun fetchOrderDetails() {
        try {
            if (ApiData.instance == null)
                ApiData.instance = ApiData()
            // A null activity, missing version info or missing URL makes a !! throw; the catch
            // only prints the stack trace, so no request is sent.
            val baseUrl = ApiData.getDefaultData(activity?.applicationContext!!)
                .api_version_info?.api_ams_wc_get_order_details?.apiUrl!!
            val data = GetOrderDetails()
            data.order_id = orderId
            viewModel.getOrderDetails(baseUrl, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Countdown shown for 5 seconds before showing result screen
    @JvmField val redirectCountdown = object : CountDownTimer(5_000, 1000) {
        // The timer spans less than a minute, so the minutes term is 0 and the text shows whole
        // seconds left, truncated: 4200 ms left gives "Redirecting in 4 seconds".
        override fun onTick(millisUntilFinished: Long) {
            val secondsLeft = String.format(
                "%d",
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                )
            )
            binding.tvRedirection.text = Html.fromHtml(
                "Redirecting in $secondsLeft seconds"
            )
        }

        // Nothing happens at the end; startRedirect posts ShowResultRunnable separately with the
        // same 5000 ms delay.
        override fun onFinish() {

        }
    }


    /**
     * Builds the order body from stored data and sends it to the create endpoint for logged-in
     * users or to the guest endpoint otherwise. A missing create URL makes the !! below throw
     * before anything is sent.
     */
    private fun submitOrder() {
        val dataWork = ApiData.getDefaultData(requireContext())
        val createUrl =
            dataWork.api_version_info?.api_ams_wc_post_create_order?.apiUrl!!
        val createUrlGuest =
            dataWork.api_version_info?.api_ams_wc_post_create_guest_order?.apiUrl!!
        val sharedPreferences = requireContext().getSharedPreferences(ApiData.PREFS, Context.MODE_PRIVATE)
        // Saved payment-method JSON; an empty string means no method was stored, which leaves
        // payment_method and payment_method_title as "".
        val paymentResponse = sharedPreferences.getString("payment_method_response", "").toString()
        val responseModel = if (paymentResponse.isEmpty()) {
            null
        } else {
            val gson = Gson()
            gson.fromJson(paymentResponse, PaymentMethodResponse::class.java)
        }
        var shippingAddress = ApiData.getShipping(requireContext())
        var billingAddress = ApiData.getBilling(requireContext())
        // The default ShippingMethod is kept when no method is stored; it is still added to
        // shippingLines but not sent, because shipping_lines needs a stored method with a title.
        var item = ShippingMethod()
        val shippingData = ApiData.getShippingMethod(requireContext())
        if (shippingData != null) {
            val cost = shippingData.cost
            val tax = shippingData.tax
            // Cost and tax are each rounded to two places and summed. If either is empty the
            // result is "0", and a parse failure also gives "0": cost "abc" with tax "1" throws in
            // toFloat and is caught.
            val totalOrderCost = if (cost.isNotEmpty() && tax.isNotEmpty()) {
                try {
                    (ViewUtils.roundTo(2, cost.toFloat()) + ViewUtils.roundTo(2, tax.toFloat())).toString()
                } catch (e: Exception) {
                    "0"
                }
            } else
                "0"

            item = ShippingMethod(
                totalOrderCost,
                shippingData.title,
                shippingData.method_id,
                shippingData.id
            )
        }
        // Without a stored billing address, the billing of the stored user profile is used; if
        // that is null too, every billing check below is false.
        if (billingAddress == null) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val userData =
                ApiData.getUserProfileData(requireContext())
            billingAddress = userData?.billing
        }
        // Same profile fallback for the shipping address.
        if (shippingAddress == null) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val userData =
                ApiData.getUserProfileData(requireContext())
            shippingAddress = userData?.shipping
        }

        // With no shipping address at all, the non-empty billing fields are copied into the
        // shipping map, so the order still carries a destination.
        if (shippingAddress == null) {
            if (!billingAddress?.address_1.isNullOrEmpty())
                dataShipping["address_1"] = billingAddress?.address_1!!
            if (!billingAddress?.address_2.isNullOrEmpty())
                dataShipping["address_2"] = billingAddress?.address_2!!
            if (!billingAddress?.city.isNullOrEmpty())
                dataShipping["city"] = billingAddress?.city!!
            if (!billingAddress?.company.isNullOrEmpty())
                dataShipping["company"] = billingAddress?.company!!
            if (!billingAddress?.country.isNullOrEmpty())
                dataShipping["country"] = billingAddress?.country!!
            if (!billingAddress?.first_name.isNullOrEmpty())
                dataShipping["first_name"] = billingAddress?.first_name!!
            if (!billingAddress?.last_name.isNullOrEmpty())
                dataShipping["last_name"] = billingAddress?.last_name!!
            if (!billingAddress?.postcode.isNullOrEmpty())
                dataShipping["postcode"] = billingAddress?.postcode!!
            if (!billingAddress?.state.isNullOrEmpty())
                dataShipping["state"] = billingAddress?.state!!
        } else {
            // Otherwise the values come from the stored or profile shipping address.
            if (!billingAddress?.address_1.isNullOrEmpty())
                dataShipping["address_1"] = shippingAddress.address_1
            if (!billingAddress?.address_2.isNullOrEmpty())
                dataShipping["address_2"] = shippingAddress.address_2
            if (!billingAddress?.city.isNullOrEmpty())
                dataShipping["city"] = shippingAddress.city
            if (!billingAddress?.company.isNullOrEmpty())
                dataShipping["company"] = shippingAddress.company
            if (!billingAddress?.country.isNullOrEmpty())
                dataShipping["country"] = shippingAddress.country
            if (!billingAddress?.first_name.isNullOrEmpty())
                dataShipping["first_name"] = shippingAddress.first_name
            if (!billingAddress?.last_name.isNullOrEmpty())
                dataShipping["last_name"] = shippingAddress.last_name
            if (!billingAddress?.postcode.isNullOrEmpty())
                dataShipping["postcode"] = shippingAddress.postcode
            if (!billingAddress?.state.isNullOrEmpty())
                dataShipping["state"] = shippingAddress.state
        }

        // Billing takes only non-empty fields and also carries phone and email, which the shipping
        // map never gets; a billing city of "" leaves no city key.
        if (!billingAddress?.address_1.isNullOrEmpty())
            dataBilling["address_1"] = billingAddress?.address_1!!
        if (!billingAddress?.address_2.isNullOrEmpty())
            dataBilling["address_2"] = billingAddress?.address_2!!
        if (!billingAddress?.city.isNullOrEmpty())
            dataBilling["city"] = billingAddress?.city!!
        if (!billingAddress?.company.isNullOrEmpty())
            dataBilling["company"] = billingAddress?.company!!
        if (!billingAddress?.country.isNullOrEmpty())
            dataBilling["country"] = billingAddress?.country!!
        if (!billingAddress?.first_name.isNullOrEmpty())
            dataBilling["first_name"] = billingAddress?.first_name!!
        if (!billingAddress?.last_name.isNullOrEmpty())
            dataBilling["last_name"] = billingAddress?.last_name!!
        if (!billingAddress?.postcode.isNullOrEmpty())
            dataBilling["postcode"] = billingAddress?.postcode!!
        if (!billingAddress?.state.isNullOrEmpty())
            dataBilling["state"] = billingAddress?.state!!
        if (!billingAddress?.phone.isNullOrEmpty())
            dataBilling["phone"] = billingAddress?.phone!!
        if (!billingAddress?.email.isNullOrEmpty())
            dataBilling["email"] = billingAddress?.email!!

        // shipping_lines below refers to this same list, so it is filled before the body is built.
        shippingLines.add(item)
        // The observer lives as long as the view and appends every list the coupon LiveData
        // delivers to couponLines.
        checkoutViewModel.coupons.observe(viewLifecycleOwner) {
            this@ProcessingOrderFragment.couponLines.addAll(it)
        }

        if (ApiData.instance == null)
            ApiData.instance = ApiData()
        val cart = ApiData.getCartItems(
            requireContext())
        // Cart entries with id 0 are sent by their variation id, or "" when there is none; all
        // others use their own id, with the quantity converted to Int.
        for (k in cart.indices) {
            val productItem = ProductItems()
            if (cart[k].id == 0) {
                productItem.product_id = cart[k].variationId ?: ""
            } else {
                productItem.product_id = cart[k].id.toString()
            }
            productItem.quantity = cart[k].quantity.toInt()
            productItems.add(productItem)
        }
        val sharedPref = requireContext().getSharedPreferences(
        "CMS_SHARED_PREFERENCES",
        Context.MODE_PRIVATE)
    // The login flag from CMS_SHARED_PREFERENCES picks the authenticated or the guest endpoint
    // below.
    val isLogin = sharedPref.getBoolean("isLoggedIn", false)
        orderBody["customer_id"] = dataWork.user_id.toString()
        orderBody["payment_method"] = (responseModel?.id) ?: ""
        orderBody["payment_method_title"] = (responseModel?.method_title) ?: ""
        orderBody["currency"] = dataWork.currency.toString()
        orderBody["shipping"] = dataShipping
        orderBody["billing"] = dataBilling
        if (shippingData?.title != null) {
            orderBody["shipping_lines"] = shippingLines
        }
        orderBody["line_items"] = productItems
        // coupon_lines is always present, holding either the collected coupons or an empty list.
        if (couponLines.isNotEmpty()) {
            orderBody["coupon_lines"] = couponLines
        } else {
            orderBody["coupon_lines"] = ArrayList<Coupons>()
        }

        // A preset status goes into the body only when one was passed in as an argument.
        if (orderStatus.isNotEmpty()) {
            orderBody["status"] = orderStatus
        }

        if (isLogin) {
            if (ApiData.instance == null)
                ApiData.instance = ApiData()
            val userData = ApiData.getLoginData(requireContext())
            // The authorization value is the token type and access token joined by a space; with
            // no login data, both parts become the text "null".
            viewModel.createOrder(
                createUrl, "${userData?.token_type} ${userData?.access_token}", orderBody
            )
        } else {
            // Guest orders pass an empty token string.
            viewModel.createOrder(
                createUrlGuest, "", orderBody
            )
        }
        // For the cod method, compared case-insensitively, the success redirect starts as soon as
        // the request is issued, before the create response arrives.
        if(responseModel?.id.equals("cod",true))
        {
            startRedirect(true)
        }
    }

    /**
     * Asks for confirmation before leaving. The dialog can be closed only through its buttons: Yes
     * hands the original left button to LeftButtonClickListener, and No goes to
     * DialogDismissListener.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton?) {
        var alertDialog = AlertDialog.Builder(requireContext())
        // Setting Dialog Message
        alertDialog.setMessage(resources.getString(R.string.cancelTransac))

        // Setting Dialog Title
        alertDialog.setTitle("Alert !")

        // Dialog is not cancelable
        alertDialog.setCancelable(false)

        // Setting OK Button
        alertDialog.setPositiveButton("Yes", LeftButtonClickListener(this, leftButton))
        alertDialog.setNegativeButton("No", DialogDismissListener())
        alertDialog.create().show()
    }

    /**
     * Stops all three countdowns, so none keeps ticking, fetching or redirecting while the
     * fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        timeoutTimer.cancel()
        pollTimer.cancel()
        redirectCountdown.cancel()
    }

    /**
     * Chooses between paying an existing order and creating a new one, then sets up observers for
     * the create result, the title-bar timer and the detail results.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // With no arguments bundle the !! throws and the catch below falls back to
            // submitOrder, so a bare fragment always creates an order.
            if (arguments?.containsKey("order_status")!!) {
                orderStatus = arguments?.getString("order_status") ?: ""
            }
            // If from_my_order is true, payment_url opens directly and no order is created; if it
            // is false or absent, an order is created.
            if (requireArguments().containsKey("from_my_order")) {
                val from = requireArguments().getBoolean("from_my_order")
                val paymentUrl = requireArguments().getString("payment_url")

                if (from) {
                    showPaymentWebView(paymentUrl!!)
                } else {
                    submitOrder()
                }
            } else {
                submitOrder()
            }
        } catch (_: Exception) {
            submitOrder()
        }
        // Handles the create response. Every success first records the order id, empties the
        // stored cart, sets the shared loading flag and marks coupons as applied.
        viewModel.orderLive.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            when (it) {
                is ApiResult.Success -> {
                    orderId = it.value.id.toString()
                    if (ApiData.instance == null)
                        ApiData.instance = ApiData()
                    ApiData.clearCart(requireContext())
                    paymentViewModel.isLoading.value = true
                    checkoutViewModel.markCouponApplied()
                    if (orderStatus.isNotEmpty()) {
                        startRedirect(true)
                    } else {
                        // Example: a pending order with no date_paid and method stripe opens the
                        // payment page; the same order with method cod goes to the success
                        // redirect; a failed order goes to the failure redirect.
                        if (it.value.status != "cancelled" && it.value.status != "failed") {
                            if (it.value.status == "procesing"
                                || it.value.status == "completed"
                                || it.value.status == "processing"
                            ) {
                                // Orders already in a processing or completed status still open
                                // the payment page, which starts the timeout and the polling.
                                showPaymentWebView(it.value.order_checkout_payment_url!!)
                            } else {
                                if (it.value.date_paid == null || it.value.date_paid == "") {
                                    // An unpaid order with an empty payment method matches no
                                    // branch and leaves the screen as it is.
                                    if (it.value.payment_method != "") {
                                        // bacs, cod and cheque are matched as case-insensitive
                                        // substrings, so a method id such as "cod_custom" also
                                        // counts as one of them.
                                        if (!it.value.payment_method.contains(
                                                "bacs",
                                                true
                                            ) &&
                                            !it.value.payment_method.contains(
                                                "cod",
                                                true
                                            ) &&
                                            !it.value.payment_method.contains(
                                                "cheque",
                                                true
                                            )
                                        ) {
                                            showPaymentWebView(
                                                it.value.order_checkout_payment_url!!
                                            )
                                        } else {
                                            // An order with one of these methods that is in
                                            // on_hold status still opens the payment page; any
                                            // other status redirects to success.
                                            if (it.value.status == "on_hold") {
                                                showPaymentWebView(
                                                    it.value.order_checkout_payment_url!!
                                                )
                                            } else {
                                                startRedirect(true)
                                            }

                                        }
                                    }
                                } else {
                                    // An order that already has a payment date opens the payment
                                    // page as well.
                                    showPaymentWebView(it.value.order_checkout_payment_url!!)
                                }
                            }
                        } else {
                            startRedirect(false)
                        }
                    }
                }

                is ApiResult.Failure -> {
                    // A failure or any other result only shows a retry message; no redirect starts
                    // and the timers are left as they are.
                    ToastMaker.success(
                        requireContext(),
                        resources.getString(R.string.plsTry)
                    ).show()
                }

                else -> {
                    ToastMaker.success(
                        requireContext(),
                        resources.getString(R.string.plsTry)
                    ).show()
                }
            }
        })


        // Registers this fragment for title bar clicks and switches the right slot to text so the
        // countdown can show there.
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setRightButton(AMSTitleBar.RightButton.OTHER_TEXT)
        PaymentConstants.timerText.observe(viewLifecycleOwner) {
            binding.amsTitleBar.setOtherText(it)
        }
        // Same branching as orderLive, except that states which would open the payment page here
        // re-arm pollTimer instead, and a paid order (processing, completed) ends in the success
        // redirect.
        viewModel.genericLive.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            when (it) {
                is ApiResult.Success -> {

                    // With a preset status, any successful detail response clears the cart, marks
                    // coupons applied and redirects to success without reading the payload.
                    if (orderStatus.isNotEmpty()) {
                        if (ApiData.instance == null)
                            ApiData.instance = ApiData()
                        ApiData.clearCart(requireContext())
                        paymentViewModel.isLoading.value = true
                        checkoutViewModel.markCouponApplied()
                        startRedirect(true)
                    } else {
                        val resultJson = it.value
                        // The payload may be a single object or an array, and parseOrderResponse
                        // reduces either to one order.
                        val response: CreateOrderResponse = parseOrderResponse(resultJson)
                        if (response.status != "cancelled" && response.status != "failed") {
                            if (response.status == "procesing"
                                || response.status == "completed"
                                || response.status == "processing"
                            ) {
                                startRedirect(true)

                            } else {
                                if (response.date_paid == null || response.date_paid == "") {
                                    if (response.payment_method != "") {
                                        if (!response.payment_method.contains(
                                                "bacs",
                                                true
                                            ) &&
                                            !response.payment_method.contains(
                                                "cod",
                                                true
                                            ) &&
                                            !response.payment_method.contains(
                                                "cheque",
                                                true
                                            )
                                        ) {
                                            pollTimer.start()

                                        } else {
                                            if (response.status == "on_hold") {
                                                pollTimer.start()

                                            } else {
                                                startRedirect(true)
                                            }

                                        }
                                    }
                                } else {
                                    pollTimer.start()

                                }
                            }
                        } else {
                            startRedirect(false)
                        }
                    }
                }

                is ApiResult.Failure -> {
                    ToastMaker.success(
                        requireContext(),
                        resources.getString(R.string.plsTry)
                    ).show()
                }

                else -> {
                    ToastMaker.success(
                        requireContext(),
                        resources.getString(R.string.plsTry)
                    ).show()
                }
            }
        })

    }

    /**
     * Shows and loads the payment page, then starts the timeout and the poll and fetches details
     * once right away, so the first check does not wait ten seconds.
     */
    fun showPaymentWebView(payment_url: String) {

        binding.wvPayments.visibility = View.VISIBLE
        val config = AMSWebViewConfig()
        config.displayMode = "0"
        binding.wvPayments.setConfig(config)
        binding.wvPayments.setStatusHeight(0f)
        binding.wvPayments.loadPage(payment_url)
        binding.wvPayments.updateLoader(8, false)
        timeoutTimer.start()
        pollTimer.start()
        fetchOrderDetails()
    }

    /**
     * Turns the detail payload into one order: a JSON object is read directly, a JSON array by its
     * first element, and anything else becomes a default CreateOrderResponse.
     */
    private fun parseOrderResponse(data: Any?): CreateOrderResponse {
        return when (data) {
            is JsonObject -> Gson().fromJson(data.toString(), CreateOrderResponse::class.java)
            is JsonArray -> {
                val itemsJson = data.toString()
                val gson = Gson()
                val orderList = if (itemsJson.isNotEmpty()) {
                    val itemType = object : TypeToken<ArrayList<CreateOrderResponse>>() {}.type
                    gson.fromJson<ArrayList<CreateOrderResponse>>(
                        itemsJson,
                        itemType
                    )
                } else ArrayList<CreateOrderResponse>()
                orderList[0]
            }

            else -> CreateOrderResponse()
        }
    }

    /**
     * Ends the flow: stops the timeout and the poll, clears the title timer text, shows the
     * five-second countdown and, after the same 5000 ms, posts ShowResultRunnable with the outcome
     * on the main thread.
     */
    fun startRedirect(success: Boolean) {
        timeoutTimer.cancel()
        pollTimer.cancel()
        binding.amsTitleBar.setOtherText("")
        redirectCountdown.start()
        binding.llRedirection.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed(
            ShowResultRunnable(this, success), 5_000)
    }
}
