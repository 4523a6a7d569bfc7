package da

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_payment_methods (the checkout's payment methods). */
class PaymentMethodBinding(
    private val rootView: RelativeLayout,
    @JvmField val amsTitleBar: AMSTitleBar,
    @JvmField val paymentMethodsView: RecyclerView,
    @JvmField val btnContinue: AMSButtonView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentMethodBinding =
            bind(inflater.inflate(R.layout.fragment_payment_methods, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View): PaymentMethodBinding = PaymentMethodBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.ams_title_bar),
            view.requireViewById(R.id.payment_methods_view),
            view.requireViewById(R.id.btn_continue),
            view.requireViewById(R.id.progress_bar),
        )
    }
}
