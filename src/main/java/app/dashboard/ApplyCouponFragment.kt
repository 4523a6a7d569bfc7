/*
 * Lets the user apply coupon codes to the cart and keeps the shared discount in step. When the
 * view model reports a successful coupon lookup, the handler turns each cart item into a
 * CouponsAppliedProduct with a base price. It checks each coupon's subtotal limits and its
 * individual-use flag, and calls applyCouponRules to attach the coupon's code to products or strip
 * it from them. It then computes one discount, records it under the newest coupon's code and
 * pushes the coupons and the summed discount into the activity-scoped CouponViewModel.
 * removeCoupon undoes that bookkeeping for one code, so coupons, couponCodes, couponDiscounts and
 * discountAmounts have to be changed together.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.databinding.ApplyCouponBinding
import app.di.ServiceLocator
import app.network.ApiResult
import app.network.AppApiService
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.product.ui.CouponClickListener
import app.product.ui.CouponsAdapter
import app.repository.ApplyCouponRepository
import logging.Logger as AppLogger
import app.viewmodel.ApplyCouponViewModel
import app.viewmodel.CouponViewModel
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.cart.CouponModelElement
import com.galvanor.app252098.network.models.cart.CouponsAppliedProduct
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class ApplyCouponFragment : BaseFragment<ApplyCouponBinding, ApplyCouponViewModel, ApplyCouponRepository>(), TitleBarListener {
    private var couponAdapter: CouponsAdapter? = null
    /**
     * Coupons gathered from every successful result so far. It is a var because a coupon that
     * fails the subtotal check is dropped by replacing the whole list.
     */
    private var coupons = ArrayList<CouponModelElement>()
    /**
     * Rebuilt from the cart on each successful result. Each entry holds the coupon codes currently
     * attached to that product, and the discount code and setupCouponList read these lists.
     */
    val appliedProducts = ArrayList<CouponsAppliedProduct>()
    /**
     * Gets one code per successful result, the first returned coupon's code. removeCoupon removes
     * the same position here as in coupons.
     */
    private val couponCodes = ArrayList<String>()
    /**
     * Discount recorded per coupon code, so removeCoupon can subtract exactly that amount from the
     * shared total.
     */
    private val couponDiscounts = HashMap<String, Double>()
    /**
     * Discounts rounded to two decimals. Their sum becomes the shared discount.
     */
    private val discountAmounts = ArrayList<Float>()
    /**
     * Cart subtotal passed in as the "total_price" argument. It is compared against each coupon's
     * minimum and maximum amounts.
     */
    private var subtotal: Double = 0.0
    /**
     * Scoped to the activity, so the host activity sees the same coupons and discount after this
     * fragment is gone.
     */
    private val sharedViewModel: CouponViewModel by activityViewModels()

    companion object {
        // Used by removeCoupon to reset the shared discount to 0.00 when the removed code has no
        // recorded discount.
        const val zero = 0
    }

    /**
     * Inflates the layout by hand instead of through a generated inflate call. progressBar,
     * tilCoupon and tvApplyCouponHeading are looked up only so that a layout without them fails
     * here; they are not passed into the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ApplyCouponBinding {
        val root = inflater.inflate(R.layout.fragment_apply_coupon, container, false)
        // Every view of the layout is required; a missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val titleBar: AMSTitleBar = requireChild(com.galvaNor.app252098.R.id.ams_title_bar)
        val btnApplyCoupon: AMSButtonView = requireChild(com.galvaNor.app252098.R.id.btn_apply_coupon)
        val etCoupon: TextInputEditText = requireChild(com.galvaNor.app252098.R.id.et_coupon)
        val ivCouponStatus: ImageView = requireChild(com.galvaNor.app252098.R.id.iv_coupon_status)
        val progressBar: ProgressBar = requireChild(com.galvaNor.app252098.R.id.progress_bar)
        val rvCoupons: RecyclerView = requireChild(com.galvaNor.app252098.R.id.rv_coupons)
        val tilCoupon: TextInputLayout = requireChild(com.galvaNor.app252098.R.id.til_coupon)
        val tvApplyCouponHeading: TextView = requireChild(com.galvaNor.app252098.R.id.tv_apply_coupon_heading)
        val tvCouponStatus: TextView = requireChild(com.galvaNor.app252098.R.id.tv_coupon_status)
        // The layout root must be a RelativeLayout, otherwise this cast throws ClassCastException.
        return ApplyCouponBinding(root as RelativeLayout, titleBar, btnApplyCoupon, etCoupon, ivCouponStatus, rvCoupons, tvCouponStatus)
    }

    override fun createPresenter(): ApplyCouponRepository {
        // The repository talks to the API service registered in ServiceLocator under apiClient.
        // The cast fails if a different type is registered there.
        return ApplyCouponRepository(ServiceLocator[apiClient] as AppApiService)
    }

    override fun getViewModelClass(): Class<ApplyCouponViewModel> {
        return ApplyCouponViewModel::class.java
    }

    override fun getApplication(): Application {
        val application = requireActivity().application
        return application
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding as ApplyCouponBinding) {
            titleBar.setTitleBarListener(this@ApplyCouponFragment)
            titleBar.setTitleBarHeading("Apply Coupon")
            // Stays 0.0 when the fragment has no arguments or the key is absent. Then any positive
            // minimum amount rejects the coupon.
            subtotal = arguments?.getDouble("total_price") ?: 0.0
            btnApplyCoupon.setButtonText("APPLY")
            // Click handling is delegated to CouponClickListener, which receives this fragment and
            // the button itself.
            btnApplyCoupon.setOnClickListener(
                CouponClickListener(
                    this@ApplyCouponFragment,
                    2,
                    btnApplyCoupon
                )
            )
        }

        viewModel.couponsLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Success<List<CouponModelElement>> -> {
                    // it.value[0] requires a non-empty result, and the first coupon must have a
                    // code, or the !! throws.
                    coupons.addAll(it.value)
                    couponCodes.add(it.value[0].code!!)
                    // The product list is rebuilt from the current cart each time, so product
                    // attachments from earlier results are discarded and only this pass's rules
                    // apply.
                    appliedProducts.clear()
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.instance!!.let {
                        for (cItem in ApiData.getCartItems(requireContext()).iterator()) {
                            var isEligible: Boolean = true
                            // Price strings keep only digits and dots, for example "$1,299.50"
                            // becomes "1299.50". An empty result is treated as 0.0 below.
                            val filteredPrice = cItem.price.filter { it.isDigit() || it == '.' }
                            val filteredOldPrice = cItem.oldPrice.filter { it.isDigit() || it == '.' }
                            // Base price rules: a sale item with an old price uses old price times
                            // quantity and stays eligible, for example old price "20.00" and
                            // quantity 3 give 60.0. A sale item without an old price uses current
                            // price times quantity and is marked ineligible. Any other item uses
                            // current price times quantity.
                            val basePrice = (if (cItem.value?.on_sale == true) {
                                if (cItem.value?.on_sale == true && filteredOldPrice.isNotEmpty()) {
                                    filteredOldPrice.toDouble().times(cItem.quantity.toDouble())
                                } else {
                                    isEligible = false
                                    ((if (filteredPrice.isNotEmpty()) filteredPrice.toDouble() else 0.0))*(cItem.quantity.toDouble())
                                }
                            } else {
                                isEligible = true
                               ((if (filteredPrice.isNotEmpty()) filteredPrice.toDouble() else 0.0))*(cItem.quantity.toDouble())
                            })
                            // Every cart item must carry a non-null value, or the !! throws while
                            // the list is being built.
                            appliedProducts.add(
                                CouponsAppliedProduct(
                                    cItem.value!!,
                                    cItem.quantity.toInt(),
                                    basePrice,
                                    isEligible
                                )
                            )
                        }
                    }
                    // The index range is taken once, before the loop body can shrink or replace
                    // coupons. Coupons without a discount type are skipped.
                    for (data in coupons.indices) {
                        val discountType = coupons[data].discount_type
                        if (discountType.isNullOrEmpty()) {
                            continue
                        } else {
                            val amount = coupons[data]
                            val maximumDiscountAmount = amount.maximum_amount?.toDoubleOrNull()?.takeIf { it > 0 }
                            val minimumSubtotal = amount.minimum_amount?.toDouble()
                            // The coupon only applies when the subtotal lies within the optional minimum and maximum amounts
                            val failedMax: Boolean = (
                                    ((minimumSubtotal != null && minimumSubtotal > subtotal) || (maximumDiscountAmount != null && maximumDiscountAmount < subtotal)))
                            // With a minimum of 50 and a subtotal of 40, the coupon and its code
                            // are dropped and an error is shown. Returning from the observer also
                            // skips the discount calculation and every update to the shared view
                            // model.
                            if (failedMax) {
                                coupons = coupons.filter { it.code != amount.code } as ArrayList<CouponModelElement>
                                couponCodes.remove(amount.code)
                                showError("Your subtotal is lower than the minimum required amount or higher than the maximum required amount.")
                                return@observe
                            }
                            val individualUse = amount.individual_use
                            // When other coupons are present, an individual-use coupon replaces
                            // the whole list with itself and no rules are applied for it in that
                            // pass. When it is already alone, its rules are applied as usual.
                            if (individualUse == true) {
                                if (coupons.size > 1) {
                                    coupons.clear()
                                    coupons.add(amount)
                                } else {
                                    AppLogger.log("IndividualUseCase", "Only one coupon code this one")
                                    applyCouponRules(amount, discountType)
                                }
                            } else {
                                applyCouponRules(amount, discountType)
                            }
                        }
                    }
                    // Counts products that ended up holding at least one coupon after all rules
                    // ran. Zero means the newest code attached to nothing.
                    val invalidProductCount = appliedProducts.filter { it.coupons.size > 0 }.size

                    // When no product holds a coupon, the newest code is removed from every list,
                    // its error is shown and all product attachments are cleared, so the discount
                    // is 0.0.
                    val tempDiscount = if (invalidProductCount == 0) {
                        val couponRemoved = couponCodes.last()
                        if (couponRemoved.isNotEmpty()) {
                            val couponIndex =
                                coupons.indexOfFirst { it.code == couponRemoved }
                            if (couponIndex >= 0) {
                                removeCoupon(couponIndex, couponRemoved)
                            }
                            showError("${couponRemoved.uppercase()} can not be applied")
                            appliedProducts.forEach {
                                it.removeAllCoupons()
                            }
                            couponAdapter?.notifyDataSetChanged()
                        }

                        0.0
                    } else {
                        // Counts fixed_cart attachments summed over all products. Any such
                        // attachment switches to a whole-cart discount.
                        val cartFrame = appliedProducts.sumOf {
                            it.coupons.filter { couponprop ->
                                couponprop.type == "fixed_cart"
                            }.size
                        }
                        // In both branches the discount is the last coupon's own amount, not
                        // scaled per product. For example, amount "10" gives 10.0. The amount must
                        // be present and numeric, or the !! or the parse throws.
                        if (cartFrame > 0) {
                            val sumBasePrice = appliedProducts.sumOf { it.basePrice }
                            if (coupons.size == 1) {
                                coupons[coupons.lastIndex].youSaved
                                val discount =
                                    coupons[coupons.lastIndex].amount?.toDouble()!!
                                setupCouponList()
                                discount
                            } else {
                                val totalOfMultiCoupons = coupons.map {
                                    it.amount?.toDouble()
                                }.lastOrNull()!!
                                setupCouponList()
                                totalOfMultiCoupons

                            }
                        } else {
                            // Per-product discount, counting only attachments whose code matches
                            // the newest coupon. Percent with base 60 and amount "10" gives a
                            // discounted price of 54 and adds 6; fixed_product with amount "5"
                            // gives 55 and adds 5. Each attachment's amount is then overwritten
                            // with the running total as text. A product whose discounted price is
                            // already nonzero adds its whole base price.
                            setupCouponList()
                            var discount = 0.0
                            appliedProducts.forEach { product ->
                                if (product.coupons.isNotEmpty()) {
                                    product.coupons.forEach { couponAplied ->
                                        if (couponAplied.code == coupons[coupons.lastIndex].code) {
                                            if (product.discountedPrice == 0.0) {
                                                val couponType = couponAplied.type
                                                if (couponType == "fixed_cart") {
                                                    AppLogger.log("Coupon Type: ", couponAplied.type)
                                                } else if (couponType == "percent") {
                                                    product.discountedPrice =
                                                        product.basePrice - couponAplied.amount.toDouble() / 100 * product.basePrice
                                                    discount += product.basePrice - product.discountedPrice
                                                    couponAplied.amount = discount.toString()

                                                } else if (couponType == "fixed_product") {
                                                    product.discountedPrice =
                                                        product.basePrice - couponAplied.amount.toDouble()
                                                    discount += product.basePrice - product.discountedPrice
                                                    couponAplied.amount = discount.toString()
                                                } else {
                                                    AppLogger.log("--------->", "Logic is wrong")
                                                }

                                            } else {
                                                discount += product.basePrice
                                                AppLogger.log("---------->>>", discount.toString())
                                                couponAplied.amount = discount.toString()
                                            }
                                        }
                                    }
                                }
                            }
                            discount
                        }
                    }

                    // The discount is stored under the newest coupon's code, which removeCoupon
                    // reads later, and shown on that coupon as youSaved.
                    if (coupons.size > 0) {
                        couponDiscounts[coupons[coupons.lastIndex].code!!] = tempDiscount
                    }

                    if (coupons.isNotEmpty()) {
                        coupons[coupons.lastIndex].youSaved = tempDiscount
                    }

                    // Send the data to the Activity

                    getCouponViewModel().let { vm ->
                        vm.appliedCoupons.addAll(coupons)
                        // Setting couponItems also fires the observer below, which makes
                        // appliedCoupons the same list.
                        vm.couponItems.value = coupons
                        // Formatting with Locale.ENGLISH keeps '.' as the decimal separator, so
                        // toFloat can parse the text back. For example, 6.006 is stored as 6.01.
                        discountAmounts.add(
                            "%.2f".format(Locale.ENGLISH, tempDiscount.toFloat()).toFloat()
                        )
                        // For the first recorded discount, the value already in the shared view
                        // model is added on top. Once two or more discounts are recorded, the
                        // shared value becomes just their sum.
                        val currentDiscount = vm.discount.value ?: 0f
                        if (discountAmounts.size > 1) {
                            vm.discount.value =
                                discountAmounts.sum()
                        } else {
                            vm.discount.value =
                                discountAmounts.sum() + currentDiscount
                        }
                    }
                    couponAdapter?.notifyDataSetChanged()
                }

                is ApiResult.Failure -> {
                    // Any failed lookup shows the same message and leaves every list unchanged.
                    showError("Invalid coupon code.")
                }

                else -> {}
            }
        }

        // Keeps appliedCoupons equal to the latest couponItems list, including updates made
        // outside this fragment.
        getCouponViewModel().couponItems.observe(viewLifecycleOwner) {
            getCouponViewModel().appliedCoupons = it
        }
    }

    fun getCouponViewModel(): CouponViewModel = sharedViewModel

    /**
     * Attaches the coupon's code to products, then applies the restrictions in a fixed order:
     * included categories, excluded categories, product ids, sale items, excluded ids, the
     * per-user limit, the global limit and email restrictions. Later removals override earlier
     * additions. The coupon's list fields must be non-null, and a coupon without an amount returns
     * before any change.
     */
    fun applyCouponRules(amount: CouponModelElement, discountType: String) {
        val couponCode = amount.code
        val couponAmount = amount.amount
        var couponDescription = amount.description ?: resources.getString(R.string.once_applied)
        if (couponAmount.isNullOrEmpty()) return
        // Apply coupons to products in specific categories
        if (amount.product_categories!!.size > 0) {
            // A product gets the coupon if any of its categories matches a listed id. The
            // product's category list must be non-null for the !! to pass.
            for (catIds in amount.product_categories) {
                val filteredProducts =
                    appliedProducts.filter {
                        it.product.categories?.any { it.id == catIds }!!
                    }
                filteredProducts.forEach {
                    it.addCoupons(couponCode!!, discountType, couponAmount, couponDescription)
                }
            }
        } else {

            // With no category list, the coupon starts out attached to every product.
            appliedProducts.forEach {
                it.addCoupons(couponCode!!, discountType, couponAmount, couponDescription)
            }
        }

        // exclude products from applying coupons
        if (amount.excluded_product_categories!!.size > 0) {
            for (catIds in amount.excluded_product_categories) {
                val filteredProducts = appliedProducts.filter {
                    it.product.categories?.any { it.id == catIds }!!
                }
                filteredProducts.forEach {
                    it.removeCoupons(couponCode!!)
                }

            }
        }

        // Apply coupon only to specific SKUs
        if (amount.product_ids!!.size > 0) {
            // Listed products get the coupon even if the category step skipped them. Every other
            // product loses it, including products the category step had added.
            appliedProducts.forEach {
                if (amount.product_ids!!.contains(it.product.id)) {

                    it.addCoupons(couponCode!!, discountType, couponAmount, couponDescription)
                } else {
                    it.removeCoupons(couponCode!!)
                }
            }
        }

        // Exclude products on sale from applying coupons
        if (amount.exclude_sale_items!!) {
            // Applied after the product id step, so a sale item loses the coupon even when its id
            // is listed.
            appliedProducts.filter { it.onSale }.forEach { it.removeCoupons(couponCode!!) }
        }

        // excludes these items from applying coupons
        if (amount.excluded_product_ids!!.size > 0) {
            for (skuIds in amount.excluded_product_ids) {
                val filteredProducts = appliedProducts.filter {
                    it.product.id == skuIds
                }
                filteredProducts.forEach {
                    it.removeCoupons(couponCode!!)
                }

            }
        }

        // Apply coupon item based on usage limit
        val usageLimitPerUser = amount.usage_limit_per_user ?: 0
        if (usageLimitPerUser > 0) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.let {
                val data = ApiData.getUserProfileData(requireContext())
                if (amount.used_by!!.isNotEmpty()) {
                    val filteredUsedByListById =
                        amount.used_by.filter { it == data?.id.toString() }
                    if (filteredUsedByListById.size >= usageLimitPerUser) {
                        appliedProducts.forEach { item ->
                            item.removeCoupons(couponCode!!)
                        }
                    }
                }
            }
        }

        // Apply coupon to due usage limit
        val usageLimit = amount.usage_limit ?: 0
        val usageCount = amount.usage_count ?: 0
        // True only for a positive limit that the usage count has reached, for example limit 5 and
        // count 5. A limit of 0 means unlimited.
        if (usageLimit in 1..usageCount) {
            appliedProducts.forEach { item ->
                item.removeCoupons(couponCode!!)
            }
        }

        if (amount.email_restrictions!!.size > 0) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.let {
                val data = ApiData.getUserProfileData(requireContext())
                val email = data?.billing?.email
                // Without a billing email, the error is shown but the coupon stays attached to the
                // products.
                if (email.isNullOrEmpty()) {
                    showError("Please sign in to apply coupon")
                } else {

                    // The coupon is dropped as soon as one restriction (without '*') is not found in the billing e-mail
                    var isSpamEmail: Boolean = false
                    for (spamEmail in amount.email_restrictions) {
                        // Asterisks are removed, so only the remaining text has to occur in the
                        // billing email.
                        val removeSymbolEmail = spamEmail.replace("*", "")
                        if (!email.contains(removeSymbolEmail)) {
                            isSpamEmail = true
                            break
                        }
                    }
                    if (isSpamEmail) {
                        appliedProducts.forEach { item ->
                            item.removeCoupons(couponCode!!)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeCoupon(position: Int, code: String) {
        if (position >= 0) {
            coupons.removeAt(position)
            couponCodes.removeAt(position)
            val tempDiscount = getCouponViewModel().discount.value ?: 0f
            val couponDiscount = couponDiscounts[code]
            // Removes the first equal rounded value, which matches how the value was added in the
            // success handler.
            couponDiscount?.let { discountAmounts.remove("%.2f".format(Locale.ENGLISH, it.toFloat()).toFloat()) }
            if (couponDiscount != null) {
                getCouponViewModel().discount.value =
                    "%.2f".format(Locale.ENGLISH, (tempDiscount - couponDiscount).toFloat()).toFloat()
            } else {
                getCouponViewModel().discount.value = "%.2f".format(Locale.ENGLISH, zero.toFloat()).toFloat()
            }

            appliedProducts.forEach {
                it.removeCoupons(code)
            }
            coupons.size
            couponAdapter?.notifyDataSetChanged()
        }
    }

    fun onBannerDismissed() {
    }

    /**
     * Shows the message in the invalid colour with the incorrect icon and shakes the apply button.
     * Lists and the discount are left as they are.
     */
    fun showError(errorMsg: String) {
        val viewBinding = binding as ApplyCouponBinding
        viewBinding.tvCouponStatus.let {
            it.text = errorMsg
            it.setTextColor(it.resources.getColor(R.color.invalid, it.resources.newTheme()))
            viewBinding.ivCouponStatus.setImageResource(R.drawable.ic_incorrect)
            val shake = AnimationUtils.loadAnimation(requireContext(), R.anim.error_animation)
            viewBinding.btnApplyCoupon.startAnimation(shake)
        }
    }

    fun onCouponCodeChanged(code: String) {
    }

    fun onTitleBarClose() {
    }

    /**
     * Builds a new adapter on each call. It shows only the first product's coupon list, so
     * appliedProducts must not be empty. The adapter's remove callback passes the code and its row
     * position straight to removeCoupon.
     */
    fun setupCouponList() {
        couponAdapter = CouponsAdapter(
            requireContext(),
            appliedProducts[0].coupons
        ) { item, position ->
            removeCoupon(position, item)
        }


        with(binding as ApplyCouponBinding) {
            val lManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            rvCoupons.layoutManager = lManager
            rvCoupons.isNestedScrollingEnabled = true
            rvCoupons.adapter = couponAdapter
            // Marks the code as applicable, overwriting any earlier error text and icon.
            tvCouponStatus.text = tvCouponStatus.resources.getString(R.string.applicable)
            tvCouponStatus.setTextColor(tvCouponStatus.resources.getColor(R.color.in_stock, tvCouponStatus.resources.newTheme()))
            ivCouponStatus.setImageResource(R.drawable.ic_correct)
        }

    }

    override fun onRightButtonClick(state: AMSTitleBar.RightButton?) {

    }

    override fun onLeftButtonClick(state: AMSTitleBar.LeftButton?) {
        // Routes through the dispatcher, so the callback registered in onCreate handles it.
        requireActivity().onBackPressedDispatcher.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so it only intercepts back presses
        // while the fragment is started. HomeActivity removes the fragment through its own method;
        // other activities pop the back stack. Exceptions, including those from a detached
        // fragment, are only printed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeFragment(this@ApplyCouponFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
    }
}
