package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_billing_details (the billing form). */
class BillingDetailsBinding private constructor(
    private val rootView: RelativeLayout,
    @JvmField val amsTitleBar: AMSTitleBar,
    @JvmField val amsButton: AMSButtonView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val etFirstName: TextInputEditText,
    @JvmField val etLastName: TextInputEditText,
    @JvmField val etCompany: TextInputEditText,
    @JvmField val etEmail: TextInputEditText,
    @JvmField val etPhone: TextInputEditText,
    @JvmField val tvCountry: AutoCompleteTextView,
    @JvmField val etAddressOne: TextInputEditText,
    @JvmField val etAddressTwo: TextInputEditText,
    @JvmField val etCity: TextInputEditText,
    @JvmField val tvState: AutoCompleteTextView,
    @JvmField val etPostal: TextInputEditText,
    @JvmField val tilFirstName: TextInputLayout,
    @JvmField val tilLastName: TextInputLayout,
    @JvmField val tilEmail: TextInputLayout,
    @JvmField val tilPhone: TextInputLayout,
    @JvmField val tilCountry: TextInputLayout,
    @JvmField val tilAddressOne: TextInputLayout,
    @JvmField val tilCity: TextInputLayout,
    @JvmField val tilState: TextInputLayout,
    @JvmField val tilPostal: TextInputLayout,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BillingDetailsBinding {
            val root = inflater.inflate(R.layout.fragment_billing_details, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = BillingDetailsBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.ams_title_bar),
            view.requireViewById(R.id.ams_button),
            view.requireViewById(R.id.progress_bar),
            view.requireViewById(R.id.et_first_name),
            view.requireViewById(R.id.et_last_name),
            view.requireViewById(R.id.et_company),
            view.requireViewById(R.id.et_email),
            view.requireViewById(R.id.et_phone),
            view.requireViewById(R.id.tv_country),
            view.requireViewById(R.id.et_address_one),
            view.requireViewById(R.id.et_address_two),
            view.requireViewById(R.id.et_city),
            view.requireViewById(R.id.tv_state),
            view.requireViewById(R.id.et_postal),
            view.requireViewById(R.id.til_first_name),
            view.requireViewById(R.id.til_last_name),
            view.requireViewById(R.id.til_email),
            view.requireViewById(R.id.til_phone),
            view.requireViewById(R.id.til_country),
            view.requireViewById(R.id.til_address_one),
            view.requireViewById(R.id.til_city),
            view.requireViewById(R.id.til_state),
            view.requireViewById(R.id.til_postal),
        )
    }
}
