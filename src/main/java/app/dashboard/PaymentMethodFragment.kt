package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.ItemAdapter
import app.di.ServiceLocator
import app.network.ApiResult
import app.repository.ContentRepository
import app.utils.ToastMaker
import app.viewmodel.PaymentMethodsFetch
import app.viewmodel.PaymentsViewModel
import n7.ClickActionListener
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.payments.PaymentMethodResponse
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import da.PaymentMethodBinding
import kotlinx.coroutines.launch

/**
 * The checkout's payment step: lists the store's payment methods (get_payment_methods); the one
 * tapped is kept in selectedMethod, and Continue (ClickActionListener's default branch) stores it
 * (p:payment_method_response) and opens the order.
 */
class PaymentMethodFragment : BaseFragment<PaymentMethodBinding, PaymentsViewModel, ContentRepository>(), TitleBarListener {
    @JvmField
    var selectedMethod: PaymentMethodResponse? = null

    override fun getViewModelClass() = PaymentsViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PaymentMethodBinding.inflate(inflater, container, false)

    override fun createPresenter() = ContentRepository(ServiceLocator[apiClient])

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(button, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.payment_method))
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.amsTitleBar.setTitleBarListener(this)
        binding.btnContinue.setButtonText(getString(R.string.continue_))
        binding.btnContinue.setOnClickListener(ClickActionListener(5, this))
        binding.paymentMethodsView.layoutManager = LinearLayoutManager(requireContext())
        viewModel.paymentsLive.observe(viewLifecycleOwner) { result ->
            binding.progressBar.isVisible = false
            when (result) {
                is ApiResult.Success -> binding.paymentMethodsView.adapter =
                    ItemAdapter(R.layout.layout_item_method, result.value) { _, method, _, row ->
                        (row as RadioButton).text = method.method_title
                        row.isChecked = method.id == selectedMethod?.id
                        row.setOnClickListener {
                            PaymentMethodCallback(this)(method)
                            binding.paymentMethodsView.adapter?.notifyDataSetChanged()
                        }
                    }
                is ApiResult.Failure -> ToastMaker.error(requireContext(), result.errorBody?.message).show()
            }
        }
        val url = ApiData.getDefaultData(requireContext())?.api_version_info?.api_ams_wc_get_payment_methods?.apiUrl ?: return
        binding.progressBar.isVisible = true
        viewLifecycleOwner.lifecycleScope.launch { PaymentMethodsFetch(viewModel, url) }
    }

    companion object {
        /** Read (and unused) by ClickActionListener's default branch, which continues from this screen. */
        @JvmField
        val DEFAULT_INDEX = 0
    }
}
