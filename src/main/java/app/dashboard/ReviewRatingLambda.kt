/*
 * Wraps ReviewsFragment.ReviewRatingContent for one ReviewRatingData as a function of a Composer
 * and a change mask. Calling it either renders that content or skips it.
 */
package app.dashboard

import com.galvanor.app252098.network.models.reviewRating.ReviewRatingData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Composable content of the reviews screen for the given rating data.
 */
internal class ReviewRatingLambda(
    private val fragment: ReviewsFragment,
    private val data: ReviewRatingData,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the mask reports no change and the composer is skipping, the whole group is skipped
        // and the content is not run again.
        if (((changed and 11) == 2 && composer.skipping)) {
            composer.skipToGroupEnd()
        } else {
            val content: @Composable () -> Unit = { fragment.ReviewRatingContent(data) }
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            (content as Function2<Composer, Int, Unit>).invoke(composer, 64)
        }
    }
}
