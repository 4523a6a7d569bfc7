package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_shipping_details (the shipping form). */
class FragmentShippingDetailsBinding private constructor(
    private val rootView: RelativeLayout,
    @JvmField val amsTitleBar: AMSTitleBar,
    @JvmField val amsButton: AMSButtonView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val clShipDiffAddress: View,
    @JvmField val ivShipDiffAddress: ImageView,
    @JvmField val clShippingFormParent: View,
    @JvmField val etFirstName: EditText,
    @JvmField val etLastName: EditText,
    @JvmField val etCompany: EditText,
    @JvmField val tvCountry: AutoCompleteTextView,
    @JvmField val etAddressOne: EditText,
    @JvmField val etAddressTwo: EditText,
    @JvmField val etCity: EditText,
    @JvmField val tvState: AutoCompleteTextView,
    @JvmField val etPostal: EditText,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentShippingDetailsBinding {
            val root = inflater.inflate(R.layout.fragment_shipping_details, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentShippingDetailsBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.ams_title_bar),
            view.requireViewById(R.id.ams_button),
            view.requireViewById(R.id.progress_bar),
            view.requireViewById(R.id.cl_ship_diff_address),
            view.requireViewById(R.id.iv_ship_diff_address),
            view.requireViewById(R.id.cl_shipping_form_parent),
            view.requireViewById(R.id.et_first_name),
            view.requireViewById(R.id.et_last_name),
            view.requireViewById(R.id.et_company),
            view.requireViewById(R.id.tv_country),
            view.requireViewById(R.id.et_address_one),
            view.requireViewById(R.id.et_address_two),
            view.requireViewById(R.id.et_city),
            view.requireViewById(R.id.tv_state),
            view.requireViewById(R.id.et_postal),
        )
    }
}
