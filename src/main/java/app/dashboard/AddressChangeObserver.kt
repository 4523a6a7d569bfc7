/*
 * Observes a shipping-method lookup result and updates ShippingMethodFragment from it. A non-empty
 * success list becomes a vertical list backed by a new ShippingMethodAdapter. An empty success
 * sends the user back with a prompt to change the address. Any other result shows a retry toast,
 * and every branch hides the progress bar first.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiResult
import app.product.ui.ShippingMethodAdapter
import app.utils.ToastMaker
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.shipping.ShippingMethodResponse

internal class AddressChangeObserver(
    private val fragment: ShippingMethodFragment
) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(r: Any?) {
        // The nullable cast lets null reach the else branch, but a non-null value that is not an
        // ApiResult throws here.
        when (val result = r as ApiResult<*>?) {
            is ApiResult.Success<*> -> {
                fragment.binding.progressBar.visibility = View.GONE
                if (!(result.value as List<*>?).isNullOrEmpty()) {
                    // The adapter is kept on the fragment, and its selections are reported through
                    // ShippingMethodSelectedCallback.
                    fragment.methodsAdapter = ShippingMethodAdapter(
                        fragment.requireContext(),
                        result.value as List<ShippingMethodResponse>,
                        ShippingMethodSelectedCallback(fragment)
                    )
                    fragment.binding.recyclerView.layoutManager = LinearLayoutManager(
                        fragment.requireContext(),
                        RecyclerView.VERTICAL,
                        false
                    )
                    fragment.binding.recyclerView.isNestedScrollingEnabled = true
                    fragment.binding.recyclerView.adapter = fragment.methodsAdapter
                } else {
                    ToastMaker.success(
                        fragment.requireContext(), fragment.resources.getString(R.string.change_your_address)
                    ).show()
                    // With no methods for this address, the screen is popped as if Back were
                    // pressed.
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            is ApiResult.Failure -> {
                fragment.binding.progressBar.visibility = View.GONE
                ToastMaker.success(
                    fragment.requireContext(), "Please try again later!"
                ).show()
            }
            else -> {
                // Reached for null and for any ApiResult that is neither Success nor Failure.
                fragment.binding.progressBar.visibility = View.GONE
                ToastMaker.success(
                    fragment.requireContext(), "Please try again later!"
                ).show()
            }
        }

    }
}
