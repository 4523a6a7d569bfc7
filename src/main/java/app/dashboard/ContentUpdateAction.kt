/*
 * Wraps WriteReviewFragment.ReviewScreen so it can be called as a plain Function2 taking a
 * Composer and change flags.
 */
package app.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ContentUpdateAction(private val fragment : WriteReviewFragment, private val flags : Int) :
    Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        val content: @Composable () -> Unit = { fragment.ReviewScreen() }
        // The incoming p2 is ignored; the stored flags, with the lowest bit set, are passed on
        // instead.
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        (content as Function2<Composer, Int, Unit>).invoke(p1, flags or 1)
    }
}
