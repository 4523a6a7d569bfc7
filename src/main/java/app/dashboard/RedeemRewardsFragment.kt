/*
 * Shows the signed-in user's reward points, loads the store's points settings and, unless partial
 * redemption is on, prefills and locks the number of points to redeem, bounded by the balance, the
 * cart subtotal and the configured limits. Pressing the redeem button sends the user id, the
 * entered points and the cart lines to the effective-discount endpoint. On success the discount
 * goes into the activity-scoped CouponViewModel and the fragment navigates back. The observer in
 * onViewCreated fills userId, rewardsData and pointsBalance, which the redeem request then relies
 * on. The companion helpers convert between points and money through a "points:value" ratio
 * string, total the cart, and turn money limits into points.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.base.BasePresenter
import app.di.ServiceLocator
import logging.Logger
import app.network.ApiResult
import app.network.AppApiService
import app.repository.RewardsRepository
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.utils.ToastMaker
import app.util.ViewUtils
import app.viewmodel.CouponViewModel
import app.viewmodel.RewardsViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvaNor.app252098.databinding.FragmentRewardsBinding
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.network.models.rewards.EffectiveRewardsDiscountModel
import com.galvanor.app252098.network.models.rewards.LineItemsRewards
import com.galvanor.app252098.network.models.rewards.RewardPointsDetails
import com.galvanor.app252098.network.models.rewards.RewardsData
import com.galvanor.app252098.network.models.userProfile.UserProfileData
import com.galvanor.app252098.ui.activities.HomeActivity
import java.util.Locale

/**
 * Implements TitleBarListener so the title bar's left button can send navigation through the same
 * back-press callback as the system back key.
 */
class RedeemRewardsFragment : BaseFragment<FragmentRewardsBinding, RewardsViewModel, BasePresenter>(), TitleBarListener {

    /**
     * Holds the first effective_discount_value of a successful discount response; it is also
     * pushed as a string into couponViewModel.rewardsAmount.
     */
    var discountValue: Double = 0.0
    /**
     * Set by the rewards observer to the minimum cart discount converted to points, or 1.0 when
     * that setting is missing or the conversion yields an empty string.
     */
    var minimumPoints: Double = 0.0
    /**
     * Becomes true after a successful discount; while true, each later rewards result subtracts
     * pointsDetails.appliedPoints from the displayed balance.
     */
    var couponApplied = false
    /**
     * Only its appliedPoints is read, inside the rewards observer when couponApplied is true.
     */
    val pointsDetails = RewardPointsDetails()
    /**
     * Scoped to the activity through activityViewModels, so the rewardsAmount written here
     * outlives this fragment once it is removed.
     */
    val couponViewModel: CouponViewModel by activityViewModels()
    /**
     * Profile balance as an Int, reduced by applied points when a coupon is applied; a value of 0
     * disables prefilling and shows the no-points message.
     */
    var pointsBalance = 0
    /**
     * Stays 0 until onViewCreated reads the profile; the observer refreshes it, and
     * requestEffectiveDiscount sends it as a string.
     */
    var userId: Int = 0
    /**
     * Last successful settings result; it stays null until the first Success from rewardsLive
     * arrives.
     */
    var rewardsData: RewardsData? = null

    /**
     * Inflates without attaching to the container (attachToRoot false), leaving attachment to the
     * fragment manager.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRewardsBinding {
        return FragmentRewardsBinding.bind(
            inflater.inflate(
                R.layout.fragment_rewards, container, false
            )
        )
    }

    /**
     * Builds the repository around the API service taken from ServiceLocator; the cast throws
     * ClassCastException if the registered object is not an AppApiService.
     */
    override fun createPresenter(): BasePresenter {
        return RewardsRepository(ServiceLocator[apiClient] as AppApiService)
    }

    override fun getViewModelClass(): Class<RewardsViewModel> {
        return RewardsViewModel::class.java
    }

    fun clearState() {

    }

    /**
     * Requests the effective discount from the server based on the current user, the entered points and the cart items.
     */
    fun requestEffectiveDiscount() {
        // Creates the shared ApiData instance if none exists before its static getters are used;
        // the same guard is repeated before each ApiData access in this class.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        //Getting saved cart details
        val cartItems: ArrayList<CartProductItem> = ApiData.getCartItems(requireContext())
        // Gets one entry per cart item; an empty cart produces an empty list, which is still sent.
        val lineItems: ArrayList<LineItemsRewards> = arrayListOf()
        //Adding cart item line items to effective discount api payload
        for (item: CartProductItem in cartItems) {
            val lineItem = LineItemsRewards()
            // An id of 0 makes the variation id serve as the product id, so id 0 with variationId
            // 57 sends "57", while id 12 sends "12".
            lineItem.product_id = if (item.id == 0) item.variationId.toString()
            else item.id.toString()
            lineItem.quantity = item.quantity.toInt()
            lineItems.add(lineItem)
        }
        // The points text is trimmed but not validated here, so whatever etCoupon holds (typed or
        // prefilled by the observer) goes to the server.
        val effectiveDiscountModel = EffectiveRewardsDiscountModel(
            userId.toString(),
            binding.etCoupon.text.toString().trim(),
            lineItems
        )

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // The !! throws NullPointerException when the default data has no effective-discount
        // endpoint, so the click fails before any request is made.
        val apiUrl = ApiData.getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_pr_effective_discount?.apiUrl!!
        val rewardsViewModel: RewardsViewModel = viewModel
        // Each click attaches a new observer to the returned LiveData; it is tied to
        // viewLifecycleOwner, so it is dropped when the view is destroyed.
        val rewardDiscountLiveData = rewardsViewModel.loadEffectiveDiscount(apiUrl, effectiveDiscountModel)
        //Pass the effective discount on and go back once the server returns it
        rewardDiscountLiveData.observe(
            viewLifecycleOwner
        ) { result ->
            binding.progressBar.visibility =
                View.GONE
            // Every result first hides the progress bar. A Success reads index 0 of its list, so
            // an empty list throws IndexOutOfBoundsException. A Failure or any other result type
            // re-enables the field and shows the retry message.
            when (result) {
                is ApiResult.Success -> {
                    discountValue = result.value[0].effective_discount_value
                    couponApplied = true
                    // Stored as the Double's string form, for example 2.5 becomes "2.5".
                    couponViewModel.rewardsAmount.value = discountValue.toString()
                    // Going through the dispatcher runs the callback registered in onCreate, which
                    // removes this fragment.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }

                is ApiResult.Failure -> {
                    // Unlocks the field, which the observer may have locked, so the user can
                    // change the points and try again.
                    binding.etCoupon.isEnabled =
                        true
                    ToastMaker.success(
                        requireContext(),
                        resources.getString(R.string.plsTry)
                    ).show()
                }

                else -> {
                    binding.etCoupon.isEnabled =
                        true
                    ToastMaker.success(
                        requireContext(),
                        resources.getString(R.string.plsTry)
                    ).show()
                }
            }
        }
    }


    /**
     * Shows an invalid coupon message with an error animation.
     *
     * @param couponError The error message to display.
     */
    fun showInvalidCoupon(couponError: String) {
        // Hides the progress bar, shows the message in the invalid colour with the incorrect icon,
        // and shakes the redeem button to draw attention to it.
        binding.progressBar.visibility =
            View.GONE
        binding.tvCouponStatus.text = couponError
        // Uses the getColor overload that takes a theme, here a fresh theme from the same
        // resources, to resolve R.color.invalid.
        binding.tvCouponStatus.setTextColor(
            binding.tvCouponStatus.resources.getColor(
                R.color.invalid,
                binding.tvCouponStatus.resources.newTheme()
            )
        )
        binding.ivCouponStatus.visibility =
            View.VISIBLE
        binding.ivCouponStatus.setImageResource(R.drawable.ic_incorrect)
        // Loaded on every call; starting it on the redeem button replaces any animation already
        // running on that view.
        val shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.error_animation)
        binding.btnRedeemRewards.startAnimation(shakeAnimation)
    }

    /**
     * Shows what the points to redeem are worth, with the currency symbol.
     */
    @SuppressLint("SetTextI18n")
    fun showCouponValue(couponValue: String) {
        // Hides the status icon, since a value line replaces any earlier error icon and text.
        binding.ivCouponStatus.visibility =
            View.GONE
        // Builds HTML with a grey label and a dark value; with currency symbol "$" and couponValue
        // "2.5" the text renders as "Points Worth: $2.5".
        var valueText =
            "<font color=#a1a1a1>Points Worth: </font><font color=#333333>"
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        valueText += "${
            ApiData.getDefaultData(
                requireContext()
            ).currency_symbol
        }$couponValue</font>"
        // FROM_HTML_MODE_COMPACT makes fromHtml honour the font colour tags; this overload needs
        // API 24 or later.
        binding.tvCouponStatus.text =
            Html.fromHtml(
                valueText,
                Html.FROM_HTML_MODE_COMPACT
            )
    }

    fun onTitleChanged(title: String) {}
    /**
     * Routes the title bar's back button through the dispatcher so it behaves exactly like the
     * system back key.
     */
    override fun onLeftButtonClick(leftIcon: AMSTitleBar.LeftButton?) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
    fun onRightIconClick(rightIcon: AMSTitleBar.RightButton?) {}
    fun onRetryClick() {}

    /**
     * Registers an always-enabled back callback owned by this fragment, so it only receives back
     * presses while the fragment's lifecycle is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // HomeActivity removes the fragment through its own method; any other host
                        // pops its back stack. Exceptions, such as requireActivity failing on a
                        // detached fragment, are printed and swallowed.
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).removeFragment(
                                this@RedeemRewardsFragment
                            )
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Order matters here: the title bar is set, the settings request starts, the profile supplies
     * userId and the stored balance, and the button is wired, all before the rewardsLive observer
     * refines the balance and prefills the points.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)

        binding.amsTitleBar.setTitleBarHeading("Redeem Rewards")
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val defaultData = ApiData.getDefaultData(requireContext())
        val viewModel: RewardsViewModel = this.viewModel
        val apiUrl =
            defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl!!
        // Starts the settings load; its result reaches the rewardsLive observer registered further
        // down.
        viewModel.getPointsAndRewards(apiUrl)
        //Getting user ID
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val userProfileData: UserProfileData? = ApiData.getUserProfileData(
            requireContext()
        )
        // The !! throws NullPointerException when no profile is saved or it has no id; after it,
        // userProfileData is smart-cast to non-null for the lines below.
        userId = userProfileData?.id!!

        //Apply reward points button actions
        binding.btnRedeemRewards.setButtonText("REDEEM POINTS")
        // Each click sends a request with the current field text; the click listener does not
        // check minimumPoints or the balance.
        binding.btnRedeemRewards.setOnClickListener {
            requestEffectiveDiscount()
        }

        //Getting Reward points balance
        val rewardPoints = userProfileData.ams_rewards_points_balance.toString()
        // The balance is read through toString, so only an empty string or the text "0" falls into
        // the "0 pts" branch; "0.0" would display as "0.0 pts".
        if (rewardPoints.isEmpty() || rewardPoints == "0") {
            binding.tvRewardPoints.text = "0 pts"
        } else {
            binding.tvRewardPoints.text =
                "$rewardPoints pts"
        }

        //Getting all the rewards data from the ViewModel
        viewModel.rewardsLive.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success) {
                // Runs on each emission while the view exists; non-Success results fall to the
                // toast and log at the end of this block.
                rewardsData = result.value
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val userProfile: UserProfileData? =
                    ApiData.getUserProfileData(requireContext())
                // The profile is read again so the balance reflects the latest saved data; !!
                // throws if it has been cleared.
                val currentPointsBalance = userProfile!!.ams_rewards_points_balance
                // With a stored balance of 500, appliedPoints 200 and couponApplied true, the
                // label shows "300 pts".
                pointsBalance = (currentPointsBalance).toInt()
                if (couponApplied) pointsBalance-= pointsDetails.appliedPoints
                binding.tvRewardPoints.text =
                    "$pointsBalance pts"
                userId = userProfile.id

                // Only a balance of exactly 0 takes the else branch, which shows "No Rewards
                // Points" without changing whether the field is enabled.
                if (pointsBalance != 0) {
                    binding.etCoupon.isEnabled = true
                    //Without partial redemption the points to redeem are prefilled and locked,
                    //limited by the balance, the cart subtotal and the redemption limits
                    if(rewardsData?.wc_points_rewards_partial_redemption_enabled != "yes") {
                        // MAXIMUM and MAX_CART_DISCOUNT both convert
                        // wc_points_rewards_cart_max_discount with the same ratio, so
                        // maxValuePoints and maxCartLimit come out equal.
                        val maxValuePoints = getRedeemPointsLimit(
                            rewardsData, PointsRedeemLimit.MAXIMUM
                        )
                        // Is 0 when no minimum discount is configured, so any positive balance
                        // passes the check below.
                        val minValuePoints = getRedeemPointsLimit(
                            rewardsData, PointsRedeemLimit.MINIMUM
                        )
                        val maxCartLimit = getRedeemPointsLimit(
                            rewardsData, PointsRedeemLimit.MAX_CART_DISCOUNT
                        )

                        if (pointsBalance >= minValuePoints) {
                            // Exceptions from parsing prices or ratios, or from a null price in
                            // cartSubtotal, are printed here; the field then stays enabled and
                            // empty.
                            try {
                                //Cart item count and subtotal
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                val cartItems: ArrayList<CartProductItem> =
                                    ApiData.getCartItems(requireContext())
                                // Sums item quantities; cartCount * maxCartLimit is used below as
                                // the cart-wide cap.
                                var cartCount = 0
                                for (item: CartProductItem in cartItems) {
                                    cartCount += item.quantity.toInt()
                                }
                                // cartSubtotal is in currency units and subtotalValuePoints is its
                                // rounded points equivalent; the comparisons below check
                                // cartSubtotal.toInt() directly against point counts.
                                val cartSubtotal = cartSubtotal(cartItems)
                                val subtotalValuePoints = valueToPoints(
                                    cartSubtotal.toDouble(),
                                    rewardsData?.wc_points_rewards_redeem_points_ratio
                                )
                                // Each leaf of this tree writes the chosen point count into
                                // etCoupon, locks the field and, in most leaves, shows its value.
                                // Example with ratio "10:1", max discount 20 (200 points, cap 200
                                // per item), balance 500, subtotal 50 and 2 items: 50 >= 200
                                // fails, then 400 >= 50 passes, so 500 points are prefilled and
                                // "50.0" is shown.
                                if (maxCartLimit > 0) {
                                    if (maxValuePoints > 0) {
                                        if (pointsBalance >= maxValuePoints) {
                                            if (cartSubtotal.toInt() >= maxValuePoints) {
                                                // The balance, the subtotal check and the cart cap
                                                // all allow the maximum, so maxValuePoints is
                                                // prefilled.
                                                if (cartCount * maxCartLimit >= maxValuePoints) {
                                                    binding.etCoupon.setText(
                                                        maxValuePoints.toString()
                                                    )
                                                    binding.etCoupon.isEnabled =
                                                        false
                                                    showCouponValue(
                                                        pointsToValueString(
                                                            maxValuePoints,
                                                            rewardsData?.wc_points_rewards_redeem_points_ratio
                                                        )
                                                    )
                                                } else {
                                                    // The cart cap is smaller than the maximum, so the
                                                    // cap is prefilled; this leaf shows no value line.
                                                    binding.etCoupon.setText(
                                                        (cartCount * maxCartLimit).toString()
                                                    )
                                                    binding.etCoupon.isEnabled =
                                                        false
                                                }
                                            } else {
                                                // The subtotal is below the maximum points: its
                                                // points equivalent is prefilled if the cap allows,
                                                // otherwise the cap is used.
                                                if (cartCount * maxCartLimit >= cartSubtotal.toInt()) {
                                                    binding.etCoupon.setText(
                                                        valueToPoints(
                                                            cartSubtotal.toDouble(),
                                                            rewardsData?.wc_points_rewards_redeem_points_ratio
                                                        ).toString()
                                                    )
                                                    binding.etCoupon.isEnabled =
                                                        false
                                                    showCouponValue(cartSubtotal.toString())
                                                } else {
                                                    binding.etCoupon.isEnabled =
                                                        false
                                                    binding.etCoupon.setText(
                                                        (cartCount * maxCartLimit).toString()
                                                    )
                                                    showCouponValue(
                                                        pointsToValueString(
                                                            cartCount * maxCartLimit,
                                                            rewardsData?.wc_points_rewards_redeem_points_ratio
                                                        )
                                                    )
                                                }
                                            }
                                        } else {
                                            // The balance is below the maximum, so the balance
                                            // competes with the subtotal and the cart cap.
                                            if (cartSubtotal.toInt() >= pointsBalance) {
                                                if (cartCount * maxCartLimit >= pointsBalance) {
                                                    binding.etCoupon.setText(
                                                        pointsBalance.toString()
                                                    )
                                                    binding.etCoupon.isEnabled =
                                                        false
                                                    showCouponValue(
                                                        pointsToValueString(
                                                            pointsBalance,
                                                            rewardsData?.wc_points_rewards_redeem_points_ratio
                                                        )
                                                    )
                                                } else {
                                                    binding.etCoupon.setText(
                                                        (cartCount * maxCartLimit).toString()
                                                    )
                                                    binding.etCoupon.isEnabled =
                                                        false
                                                    showCouponValue(
                                                        pointsToValueString(
                                                            cartCount * maxCartLimit,
                                                            rewardsData?.wc_points_rewards_redeem_points_ratio
                                                        )
                                                    )
                                                }
                                            } else {
                                                if (cartCount * maxCartLimit >= cartSubtotal.toInt()) {
                                                    binding.etCoupon.setText(
                                                        subtotalValuePoints.toString()
                                                    )
                                                    binding.etCoupon.isEnabled =
                                                        false
                                                    showCouponValue(cartSubtotal.toString())
                                                } else {
                                                    binding.etCoupon.setText(
                                                        (cartCount * maxCartLimit).toString()
                                                    )
                                                    binding.etCoupon.isEnabled =
                                                        false
                                                    showCouponValue(
                                                        pointsToValueString(
                                                            cartCount * maxCartLimit,
                                                            rewardsData?.wc_points_rewards_redeem_points_ratio
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        if (cartSubtotal.toInt() >= pointsBalance) {
                                            if ((cartCount * maxCartLimit >= pointsBalance)) {
                                                binding.etCoupon.setText(
                                                    pointsBalance.toString()
                                                )
                                                binding.etCoupon.isEnabled =
                                                    false
                                                showCouponValue(
                                                    pointsToValueString(
                                                        pointsBalance,
                                                        rewardsData?.wc_points_rewards_redeem_points_ratio
                                                    )
                                                )
                                            } else {
                                                binding.etCoupon.setText(
                                                    (maxCartLimit * cartCount).toString()
                                                )
                                                binding.etCoupon.isEnabled =
                                                    false
                                                showCouponValue(
                                                    pointsToValueString(
                                                        maxCartLimit * cartCount,
                                                        rewardsData?.wc_points_rewards_redeem_points_ratio
                                                    )
                                                )
                                            }
                                        } else {
                                            if (cartCount * maxCartLimit >= cartSubtotal.toInt()) {
                                                binding.etCoupon.setText(
                                                    valueToPoints(
                                                        cartSubtotal.toDouble(),
                                                        rewardsData?.wc_points_rewards_redeem_points_ratio
                                                    ).toString()
                                                )
                                                binding.etCoupon.isEnabled =
                                                    false
                                                showCouponValue(cartSubtotal.toString())
                                            } else {
                                                binding.etCoupon.setText(
                                                    (cartCount * maxCartLimit).toString()
                                                )
                                                binding.etCoupon.isEnabled =
                                                    false
                                                showCouponValue(
                                                    pointsToValueString(
                                                        cartCount * maxCartLimit,
                                                        rewardsData?.wc_points_rewards_redeem_points_ratio
                                                    )
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // No cart cap is set; only the maximum, the balance and the
                                    // subtotal bound the prefilled value.
                                    if (maxValuePoints > 0) {
                                        if (pointsBalance >= maxValuePoints) {
                                            if (cartSubtotal.toInt() >= maxValuePoints) {
                                                binding.etCoupon.setText(
                                                    maxValuePoints.toString()
                                                )
                                                binding.etCoupon.isEnabled =
                                                    false
                                                showCouponValue(
                                                    pointsToValueString(
                                                        maxValuePoints,
                                                        rewardsData?.wc_points_rewards_redeem_points_ratio
                                                    )
                                                )
                                            } else {
                                                binding.etCoupon.setText(
                                                    valueToPoints(
                                                        cartSubtotal.toDouble(),
                                                        rewardsData?.wc_points_rewards_redeem_points_ratio
                                                    ).toString()
                                                )
                                                binding.etCoupon.isEnabled =
                                                    false
                                                showCouponValue(cartSubtotal.toString())
                                            }
                                        } else {
                                            // The balance is under the maximum: the balance is
                                            // used when the subtotal covers it, otherwise the
                                            // subtotal's points equivalent.
                                            if (cartSubtotal.toInt() >= pointsBalance) {
                                                binding.etCoupon.setText(
                                                    pointsBalance.toString()
                                                )
                                                binding.etCoupon.isEnabled =
                                                    false
                                                showCouponValue(
                                                    pointsToValueString(
                                                        pointsBalance,
                                                        rewardsData?.wc_points_rewards_redeem_points_ratio
                                                    )
                                                )
                                            } else {
                                                binding.etCoupon.setText(
                                                    subtotalValuePoints.toString()
                                                )
                                                binding.etCoupon.isEnabled =
                                                    false
                                                showCouponValue(
                                                    cartSubtotal.toString()
                                                )
                                            }
                                        }
                                    } else {
                                        // No maximum at all: the balance is used when
                                        // cartSubtotal.toInt() is at least the balance, otherwise
                                        // the subtotal converted to points.
                                        if (cartSubtotal.toInt() >= pointsBalance) {
                                            binding.etCoupon.setText(
                                                pointsBalance.toString()
                                            )
                                            binding.etCoupon.isEnabled =
                                                false
                                            showCouponValue(
                                                pointsToValueString(
                                                    pointsBalance,
                                                    rewardsData?.wc_points_rewards_redeem_points_ratio
                                                )
                                            )
                                        } else {
                                            binding.etCoupon.setText(
                                                valueToPoints(
                                                    cartSubtotal.toDouble(),
                                                    rewardsData?.wc_points_rewards_redeem_points_ratio
                                                ).toString()
                                            )
                                            binding.etCoupon.isEnabled =
                                                false
                                            showCouponValue(
                                                cartSubtotal.toString()
                                            )
                                        }
                                    }
                                }
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        } else {
                            // The balance is below the configured minimum, so the field is locked
                            // and the error state is shown.
                            binding.etCoupon.hint =
                                "No reward points"
                            binding.etCoupon.isEnabled =
                                false
                            showInvalidCoupon("No reward points")
                        }
                    }
                } else {
                    binding.etCoupon.hint =
                        "No Rewards Points"
                    showInvalidCoupon("No Rewards Points")
                }

                // Runs whatever the partial-redemption setting is. Example: minimum "5" with ratio
                // "10:1" formats to 5.00, converts to "50.0" points, labels the minimum as 50.0
                // and sets minimumPoints to 50.0.
                if(rewardsData?.wc_points_rewards_cart_min_discount != null
                    && rewardsData?.wc_points_rewards_cart_min_discount!!.isNotEmpty()) {
                    // Locale.ENGLISH keeps "." as the decimal separator, so toFloat can parse the
                    // formatted text in any device locale; the round-trip rounds to two decimals.
                    val minValuePoints = String.format(
                        Locale.ENGLISH,"%.2f",
                        rewardsData?.wc_points_rewards_cart_min_discount?.toFloat()
                    ).toFloat()

                    val pointsToValue = valueToPointsString(minValuePoints.toDouble(),
                        rewardsData?.wc_points_rewards_redeem_points_ratio)

                    val userMinimumPoints = "${resources.getString(R.string.minimum_pointsto_redeem)}: $pointsToValue"

                    binding.tvMinimumPoints.text = userMinimumPoints

                    // valueToPointsString returns "" only for a null ratio, which falls back to
                    // 1.0.
                    minimumPoints = if(pointsToValue.isNotEmpty()) pointsToValue.toDouble() else 1.0
                }else{

                    // Without a minimum discount setting, the minimum is shown as 1 point.
                    val userMinimumPoints = "${resources.getString(R.string.minimum_pointsto_redeem)}: 1"

                    binding.tvMinimumPoints.text = userMinimumPoints

                    minimumPoints = 1.0
                }
            } else {
                ToastMaker.success(
                    requireContext(),
                    resources.getString(R.string.plsTry)
                ).show()
                // Logs with the fragment's class name as the tag.
                Logger.error(RedeemRewardsFragment::class.java.name.toString(), "Error in rewards API")
            }
        }
    }

    companion object {

        /**
         * Converts a point count into its money value as text for showCouponValue; a null ratio
         * returns "".
         */
        fun pointsToValueString(balance: Int, ratio: String?): String {
            ratio?.let{
                // Parts that do not parse as numbers make toFloat throw NumberFormatException.
                val ratioNumber = it.split(":")
                val pointRatio = ViewUtils.roundTo(2,ratioNumber[0].toFloat())
                // The ratio is read as "points:value": balance is divided by the first part and
                // multiplied by the second. With ratio "100:1" a balance of 250 computes
                // 250 / 100 * 1 before the final roundTo. A ratio without ":" throws
                // IndexOutOfBoundsException.
                val actualPointValue = balance/pointRatio * ViewUtils.roundTo(2,ratioNumber[1].toFloat())
                val roundedPoints = ViewUtils.roundTo(2,actualPointValue)
                return roundedPoints.toString()
            }
            return ""
        }

        /**
         * Converts money into points as value / second part * first, without final rounding, so
         * 5.0 with "10:1" gives "50.0". A null ratio returns "", while an empty ratio reaches
         * "".toFloat() and throws NumberFormatException.
         */
        fun valueToPointsString(pointsValue: Double, ratio: String?): String {
            ratio?.let{
                val ratioNumber = it.split(":")
                val pointRatio = ViewUtils.roundTo(2,ratioNumber[0].toFloat())
                val actualPointValue = pointsValue/ViewUtils.roundTo(2,ratioNumber[1].toFloat()) * pointRatio
                return actualPointValue.toString()
            }
            return ""
        }

        /**
         * Same conversion as valueToPointsString, but adding 0.5 before toInt rounds non-negative
         * results to the nearest point: 2.34 with "10:1" gives 23.4 + 0.5 = 23.9, which becomes
         * 23. A null or empty ratio gives 0.
         */
        fun valueToPoints(pointsValue: Double, ratio: String?): Int {
            ratio?.let{
                if(it.isNotEmpty()) {
                    val ratioNumber = it.split(":")
                    val pointRatio = ViewUtils.roundTo(2, ratioNumber[0].toFloat())
                    val actualPointValue =
                        pointsValue / ViewUtils.roundTo(2, ratioNumber[1].toFloat()) * pointRatio
                    return actualPointValue.plus(0.5).toInt()
                }
                return 0
            }
            return 0
        }


        /**
         * Sums quantity times unit price over items whose product status is "publish"; items with
         * a null on_sale are skipped, and an empty list returns 0.0f.
         */
        fun cartSubtotal(cartItems: ArrayList<CartProductItem>): Float {
            var costTotal = 0.0f
            for (cartItem in cartItems) {
                //Only published products count towards the subtotal
                if (cartItem.originalProduct?.status == "publish") {
                    //Items without an on sale flag are skipped
                    val onSale = cartItem.originalProduct?.on_sale ?: continue
                    //Check if on sale is true or false and get relevant price
                    val itemPrice: Float? = if (onSale) {
                        // An on-sale item uses sale_price when it is non-empty and otherwise falls
                        // back to price.
                        val regularPrice = cartItem.originalProduct?.price?.toFloat()
                        if (cartItem.originalProduct?.sale_price?.isNotEmpty() == true) {
                            cartItem.originalProduct?.sale_price?.toFloat()?.let {
                                // Each price is formatted to two decimals with Locale.ENGLISH and
                                // parsed back, so "19.999" becomes 20.0 before multiplying.
                                String.format(Locale.ENGLISH, "%.2f", it).toFloat()
                            }
                        } else {
                            regularPrice?.let {
                                String.format(Locale.ENGLISH, "%.2f", it).toFloat()
                            }
                        }
                    } else {
                        cartItem.originalProduct?.price?.toFloat()?.let {
                            String.format(Locale.ENGLISH, "%.2f", it).toFloat()
                        }
                    }
                    // A published item with no price throws NullPointerException here; the caller
                    // in the observer catches it.
                    val price = itemPrice!!
                    // Quantity is converted with toFloat, so 3 items at 20.0 add 60.0.
                    costTotal += cartItem.quantity.toFloat() * price
                }
            }
            return costTotal
        }


        /**
         * Turns the money limits in the settings into points with valueToPoints; null data or a
         * missing or empty setting gives 0, which the caller treats as no limit.
         */
        fun getRedeemPointsLimit(data: RewardsData?, limitType: PointsRedeemLimit): Int {
            if(data != null) {
                return when (limitType) {
                    PointsRedeemLimit.MAXIMUM -> {
                        if (data.wc_points_rewards_cart_max_discount != null && data.wc_points_rewards_cart_max_discount.isNotEmpty()) {
                            // Rounds the maximum discount to two decimals through Locale.ENGLISH
                            // formatting before conversion, so "20" with ratio "10:1" becomes 200
                            // points.
                            val maxFloatValue = String.format(
                                Locale.ENGLISH,
                                "%.2f",
                                data.wc_points_rewards_cart_max_discount.toFloat()
                            ).toFloat()
                            valueToPoints(
                                maxFloatValue.toDouble(),
                                data.wc_points_rewards_redeem_points_ratio
                            )
                        } else {
                            0
                        }
                    }

                    // Converts the minimum cart discount the same way; the result decides whether
                    // the balance qualifies for prefilling.
                    PointsRedeemLimit.MINIMUM -> {
                        if (data.wc_points_rewards_cart_min_discount != null && data.wc_points_rewards_cart_min_discount.isNotEmpty()) {
                            val maxFloatValue = String.format(
                                Locale.ENGLISH,
                                "%.2f",
                                data.wc_points_rewards_cart_min_discount.toFloat()
                            ).toFloat()
                            valueToPoints(
                                maxFloatValue.toDouble(),
                                data.wc_points_rewards_redeem_points_ratio
                            )
                        } else {
                            0
                        }
                    }

                    // Reads the same max-discount field as MAXIMUM and converts it identically, so
                    // both cases return the same number.
                    PointsRedeemLimit.MAX_CART_DISCOUNT -> {
                        if (data.wc_points_rewards_cart_max_discount != null && data.wc_points_rewards_cart_max_discount.isNotEmpty()) {
                            val maxFloatValue = String.format(
                                Locale.ENGLISH,
                                "%.2f",
                                data.wc_points_rewards_cart_max_discount.toFloat()
                            ).toFloat()
                            valueToPoints(
                                maxFloatValue.toDouble(),
                                data.wc_points_rewards_redeem_points_ratio
                            )
                        } else {
                            0
                        }
                    }
                }
            }
            // Reached only when data is null.
            return 0
        }
    }
}
