package app.clicks

import android.view.View
import app.dashboard.AttributeFragment
import app.dashboard.ReviewsFragment
import com.galvanor.app252098.network.ApiData

/** "See all" under the product's review preview: opens all reviews of the product shown. */
class SeeAllReviewsClickListener(private val kind: Int, private val fragment: AttributeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Until the product has loaded there is nothing to review.
        if (!fragment.viewModel.isProductInitialized()) return
        ApiData.setSelectedProduct(fragment.requireContext(), fragment.viewModel.product, "")
        fragment.navigateTo(ReviewsFragment())
    }
}
