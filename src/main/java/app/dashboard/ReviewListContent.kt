/*
 * Adds one card per paged review to a lazy list. Each card has three rows: the reviewer and an
 * approval label, then stars with the numeric rating and the date, then the review text with its
 * paragraph tags and HTML removed. The card frame is drawn for every index, and the content is
 * drawn only once the item is loaded.
 */
package app.dashboard

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.reviews.ReviewDataItem
import app.utils.PriceFormatter
import app.components.RatingBar
import app.theme.AppFonts

class ReviewListContent(
    private val reviews: LazyPagingItems<ReviewDataItem>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Uses itemCount, so indexes not yet loaded still get a slot.
        scope.items(reviews.itemCount) { index ->
            Column(
                modifier = Modifier
                    .padding(start = 9.dp, top = 0.dp, end = 9.dp, bottom = 9.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .border(1.dp, colorResource(R.color.outline_button), RoundedCornerShape(5.dp))
                    .background(Color.White)
            ) {
                // Indexing LazyPagingItems can return null for a slot whose data is not loaded
                // yet. In that case only the empty bordered card is drawn.
                val item = reviews[index]
                if (item != null) {
                    Row(modifier = Modifier.padding(start = 14.dp, top = 14.dp, end = 14.dp, bottom = 0.dp)) {
                        Text(
                            text = item.reviewer,
                            color = colorResource(R.color.black),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular
                        )
                        // Shows "Verified" for a status of "approved" in any letter case. Any
                        // other status gives empty text that still takes its padding.
                        Text(
                            text = if (item.status.equals("approved", true)) "Verified" else "",
                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 0.dp),
                            color = colorResource(R.color.greyish),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular
                        )
                    }
                    Row(modifier = Modifier.padding(start = 14.dp, top = 11.3.dp, end = 14.dp, bottom = 0.dp)) {
                        // The same rating value drives both the star icons and the number printed
                        // beside them.
                        RatingBar().Draw(
                            rating = item.rating,
                            fullStarIcon = R.drawable.ic_all_reviews_star_full,
                            emptyStarIcon = R.drawable.ic_all_reviews_star_empty,
                            halfStarIcon = R.drawable.ic_star_half,
                            starSpacing = 1.dp
                        )
                        Text(
                            text = item.rating.toString(),
                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 0.dp),
                            color = colorResource(R.color.warm_grey_two),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular
                        )
                        // The weighted spacer takes up the leftover width, pushing the date to the
                        // right end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        // The date is formatted by PriceFormatter.formatDate with the pattern "d
                        // MMMM yyyy".
                        Text(
                            text = PriceFormatter.formatDate(item.date_created, "d MMMM yyyy"),
                            color = colorResource(R.color.greyish),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular
                        )
                    }
                    Row(modifier = Modifier.padding(start = 14.dp, top = 11.3.dp, end = 14.dp, bottom = 20.dp)) {
                        // Paragraph tags are removed as plain text. For example, "<p>Nice</p>\n"
                        // becomes "Nice\n", and the check below trims it to "Nice".
                        var review = item.review.replace("<p>", "").replace("</p>", "")
                        // Drop the trailing line break left after removing the paragraph tags
                        if (review.endsWith("\n")) {
                            // endsWith guarantees that the last newline is the final character, so
                            // only that one newline is cut off.
                            review = review.substring(0, review.lastIndexOf("\n"))
                        }
                        // Html.fromHtml decodes any remaining markup and entities. toString then
                        // discards the styling, so Text receives plain characters.
                        Text(
                            text = Html.fromHtml(review, 63).toString(),
                            color = colorResource(R.color.black),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.regular
                        )
                    }
                }
            }
        }
    }
}
