package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.listeners2.FormClickListener
import bindings.CheckoutFieldBinding

/**
 * The checkout form of the checkout-field-editor plugin: the ship-to-different tick shows
 * or hides the shipping part (FormClickListener 5), which starts hidden.
 */
class CheckoutFieldsFragment : Fragment() {
    lateinit var binding: CheckoutFieldBinding

    /** True while the shipping part is shown. */
    @JvmField
    var shipToBilling = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CheckoutFieldBinding.inflate(inflater, container, false)
        binding.llContainerShipping.visibility = View.GONE
        binding.ivShippingCheck.setOnClickListener(FormClickListener(5, this))
        return binding.root
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
