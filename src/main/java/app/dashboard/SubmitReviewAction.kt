/*
 * Validates and submits a product review from WriteReviewFragment. Compose states hold the rating,
 * name, email and review text, and two boolean refs decide whether the name and email checks
 * apply. The keyboard is hidden first. After that, the first failing rule shows a toast and stops.
 * Only when every rule passes is the progress bar shown and the post launched through
 * submitReviewLoader on the ReviewsViewModel.
 */
package app.dashboard

import android.content.Context
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import app.viewmodel.ReviewsViewModel
import app.viewmodel.submitReviewLoader
import app.util.ViewUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.galvanor.app252098.network.ApiData
import java.util.HashMap
import kotlin.jvm.internal.Ref
import com.galvaNor.app252098.R

class SubmitReviewAction(private val fragment : WriteReviewFragment, private val ratingState : MutableState<Int>,
    private val nameRequired : Ref.BooleanRef, private val nameState : MutableState<String>, private val emailRequired : Ref.BooleanRef,
    private val emailState : MutableState<String>, private val reviewState : MutableState<String>) : () -> Unit {

    override fun invoke() {

        // All inputs are read once up front, so state changes during this call do not affect this
        // submission.
        val rating = ratingState.value
        val isNameNotRequired = nameRequired.element
        val name = nameState.value
        val isEmailNotRequired = emailRequired.element
        val email = emailState.value
        val review = reviewState.value

        // The keyboard is hidden only when the fragment has a view and is attached to an activity.
        val view = fragment.view
        if (view != null) {
            fragment.activity?.let {
                val imm: InputMethodManager = it.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        // Checks run in this order and stop at the first failure. A rating of 0 fails only when
        // reviewRatingRequired is set. The name and email checks apply only when their ref's
        // element is false.
        if (fragment.reviewRatingRequired && rating == 0) {
            ViewUtils.showToast(fragment, fragment.getString(R.string.rating_required))
        } else if (review.length == 0) {
            ViewUtils.showToast(fragment, fragment.getString(R.string.enter_your_review))
        } else if (isNameNotRequired.not() && name.length == 0) {
            ViewUtils.showToast(fragment, fragment.getString(R.string.review_name_error))
        } else if (isEmailNotRequired.not() && email.length == 0) {
            ViewUtils.showToast(fragment, fragment.getString(R.string.review_email_error))
        } else if (isEmailNotRequired.not() && Patterns.EMAIL_ADDRESS.matcher(email).matches().not()) {
            ViewUtils.showToast(fragment, fragment.getString(R.string.valid_email))
        } else {
            fragment.binding.progressBar.visibility = View.VISIBLE
            val model = fragment.viewModel
            // This needs defaultData with the product-reviews endpoint and a selected product; if
            // either is missing, the code throws here.
            val reviewUrl = fragment.defaultData!!.api_version_info?.api_ams_wc_post_product_reviews?.apiUrl!!
            val postReview = HashMap<String, Any>().apply {
                this["review"] = review
                this["product_id"] = ApiData.getSelectedProductDetails()!!.first.id
                this["reviewer_email"] = email
                // The rating key is added only when reviewRatingEnabled is set, so a rating of 0
                // is sent if rating is enabled but not required. The reviewer_email and reviewer
                // keys are always sent, possibly empty.
                if(fragment.reviewRatingEnabled) {
                    this["rating"] = rating
                }
                this["reviewer"] = name
            }
            // The request runs in the view model's scope, so it outlives this click and is
            // cancelled when that view model is cleared.
            model.viewModelScope.launch { submitReviewLoader(model, reviewUrl, postReview) }
        }
    }
}
