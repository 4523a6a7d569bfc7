package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_address (the address summary, AddressFragment). */
class FragmentAddressBinding private constructor(
    private val rootView: RelativeLayout,
    @JvmField val titleBar: AMSTitleBar,
    @JvmField val clButtonAction: ConstraintLayout,
    @JvmField val clCreateAccount: ConstraintLayout,
    @JvmField val clUpdateAccount: ConstraintLayout,
    @JvmField val ivCreateAccount: ImageView,
    @JvmField val ivUpdateAccount: ImageView,
    @JvmField val amsButton: AMSButtonView,
    @JvmField val ivEditBilling: ImageView,
    @JvmField val ivEditShipping: ImageView,
    @JvmField val tvBillingName: TextView,
    @JvmField val tvBillingCompany: TextView,
    @JvmField val tvBillingEmail: TextView,
    @JvmField val tvBillingPhone: TextView,
    @JvmField val tvBillingAddress: TextView,
    @JvmField val tvShippingName: TextView,
    @JvmField val tvShippingCompany: TextView,
    @JvmField val tvShippingAddress: TextView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAddressBinding {
            val root = inflater.inflate(R.layout.fragment_address, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentAddressBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.title_bar),
            view.requireViewById(R.id.cl_button_action),
            view.requireViewById(R.id.cl_create_account),
            view.requireViewById(R.id.cl_update_account),
            view.requireViewById(R.id.iv_create_account),
            view.requireViewById(R.id.iv_update_account),
            view.requireViewById(R.id.ams_button),
            view.requireViewById(R.id.iv_edit_billing),
            view.requireViewById(R.id.iv_edit_shipping),
            view.requireViewById(R.id.tv_billing_name),
            view.requireViewById(R.id.tv_billing_company),
            view.requireViewById(R.id.tv_billing_email),
            view.requireViewById(R.id.tv_billing_phone),
            view.requireViewById(R.id.tv_billing_address),
            view.requireViewById(R.id.tv_shipping_name),
            view.requireViewById(R.id.tv_shipping_company),
            view.requireViewById(R.id.tv_shipping_address),
            view.requireViewById(R.id.progress_bar),
        )
    }
}
