/*
 * Fills one review row with the reviewer name, a verified label shown only for approved status,
 * the rating, a formatted date and the first line of the review as plain text.
 */
package app.dashboard

import android.text.Html
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.reviews.ReviewDataItem
import app.utils.PriceFormatter

object ReviewItemBinder : Function4<Int, ReviewDataItem, List<ReviewDataItem>, View, Unit> {

    override fun invoke(position: Int, item: ReviewDataItem, payloads: List<ReviewDataItem>, view: View) {
        // requireViewById throws IllegalArgumentException when an ID is absent from the row.
        val tvName = view.requireViewById<TextView>(R.id.tv_name)
        val tvVerified = view.requireViewById<TextView>(R.id.tv_verified)
        val rbReviews = view.requireViewById<RatingBar>(R.id.rb_reviews)
        val tvReviewDate = view.requireViewById<TextView>(R.id.tv_review_date)
        val tvDescription = view.requireViewById<TextView>(R.id.tv_description)

        tvName.text = item.reviewer
        // Exact, case-sensitive match, so "Approved" hides the label.
        if (item.status == "approved") {
            tvVerified.visibility = View.VISIBLE
        } else {
            tvVerified.visibility = View.GONE
        }
        rbReviews.rating = item.rating
        tvReviewDate.text = PriceFormatter.formatDate(item.date_created, "d MMMM, yyyy")

        // Only literal <p> and </p> tags are removed before the cut: "<p>Great\nfast</p>" becomes
        // "Great\nfast", then "Great".
        val text = item.review.replace("<p>", "").replace("</p>", "")
        if (text.contains("\n")) {
            val endIndex = text.indexOf("\n")
            val substring = text.substring(0, endIndex)
            // Flag 0 parses the remaining tags and entities, and toString drops the styling, so
            // "&amp;" shows as "&".
            tvDescription.text = Html.fromHtml(substring, 0).toString()
        } else {
            tvDescription.text = Html.fromHtml(text, 0).toString()
        }
    }
}
