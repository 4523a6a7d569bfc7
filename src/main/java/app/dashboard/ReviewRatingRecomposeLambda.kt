/*
 * Re-runs the host's ReviewRatingContent for the captured review data by wrapping that call in a
 * composable lambda and invoking it as a two-argument function with the Composer and the stored
 * flags, lowest bit set.
 */
package app.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.galvanor.app252098.network.models.reviewRating.ReviewRatingData
import kotlin.jvm.internal.Lambda

class ReviewRatingRecomposeLambda(
    private val host: ReviewsFragment,
    private val reviewRating: ReviewRatingData,
    private val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { host.ReviewRatingContent(reviewRating) }
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        (content as Function2<Composer, Int, Unit>).invoke(composer, (flags or 1))
    }
}
