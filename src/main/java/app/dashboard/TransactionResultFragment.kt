/*
 * Shows the outcome of a payment, chosen by the is_success argument. On success it sets the
 * success image and texts, clears the stored cart, sets the activity-scoped isLoading flag and
 * marks the coupon as applied. On failure it shows only the failure image and texts. In both cases
 * the action button and the home link get shared click listeners with fixed codes.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.base.BasePresenter
import app.listeners2.NavigationClickListener
import app.listeners2.ViewClickListener
import app.network.AppApiService
import app.repository.SplashRepository
import app.di.ServiceLocator
import app.viewmodel.CouponViewModel
import app.viewmodel.ProductDetailViewModel
import app.viewmodel.SplashViewModel
import com.galvaNor.app252098.R
import com.galvaNor.app252098.databinding.FragmentTransactionBinding
import com.galvanor.app252098.network.ApiData

class TransactionResultFragment : BaseFragment<FragmentTransactionBinding, SplashViewModel, BasePresenter>() {

    override fun getViewModelClass() = viewModelType
    val viewModelType: Class<SplashViewModel>
        get() = SplashViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTransactionBinding {
        return FragmentTransactionBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): BasePresenter {
        // The presenter is a splash repository built on the API service looked up from the service
        // locator.
        val api = ServiceLocator.get(apiClient) as AppApiService
        return SplashRepository(api)
    }

    /**
     * Both view models are scoped to the activity, so the changes made here are seen by other
     * fragments of the same activity.
     */
    private val resultViewModel: CouponViewModel by activityViewModels()
    private val ordersViewModel: ProductDetailViewModel by activityViewModels()

    val hostApplication: Application
        get() = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no arguments bundle, !! throws. A missing key reads as false.
        val isSuccess = arguments?.getBoolean("is_success")!!
        if (isSuccess) {
            binding.ivTransactionStatus.setImageResource(R.drawable.ic_transaction_success)
            binding.tvMessage.text = resources.getString(R.string.order_rceived)
            binding.tvTransactionLabel.text = resources.getString(R.string.thank_you)
            // Creates the shared ApiData instance if none exists, before the cart is cleared
            // through it.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.clearCart(requireContext())
            ordersViewModel.isLoading.value = true
            resultViewModel.markCouponApplied()
        } else {
            binding.ivTransactionStatus.setImageResource(R.drawable.ic_transaction_fail)
            binding.tvMessage.text = resources.getString(R.string.failed_payment)
            binding.tvTransactionLabel.text = resources.getString(R.string.failed)
        }
        // The button reads view_Orders on success and myOrders on failure.
        with(binding) {
            (if (isSuccess) btnAction.resources.getString(R.string.view_Orders) else btnAction.resources.getString(
                R.string.myOrders
            )).let { btnAction.setButtonText(it) }
            btnAction.setOnClickListener(ViewClickListener(7, this@TransactionResultFragment))
            tvHome.setOnClickListener(NavigationClickListener(6, this@TransactionResultFragment))
        }
    }

    companion object {
        /** Read (and unused) by NavigationClickListener before it goes home from this screen. */
        @JvmField
        val CONTENT_INDEX = 0
    }
}
