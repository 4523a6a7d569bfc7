package app.dashboard

import android.view.View
import com.galvanor.app252098.network.ApiData

/** "Write a review" on the product screen: opens the review form for the product shown. */
class WriteReviewClickListener(private val kind: Int, private val fragment: AttributeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Until the product has loaded there is nothing to review.
        if (!fragment.viewModel.isProductInitialized()) return
        ApiData.setSelectedProduct(fragment.requireContext(), fragment.viewModel.product, "")
        fragment.navigateTo(WriteReviewFragment())
    }
}
