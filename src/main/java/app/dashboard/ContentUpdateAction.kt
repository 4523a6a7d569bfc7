package app.dashboard

import androidx.compose.runtime.Composer

class ContentUpdateAction(private val fragment : WriteReviewFragment, private val flags : Int) :
    Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Redraws the review screen with the stored flags plus the lowest bit; p2 is ignored.
        fragment.ReviewScreen(p1, flags or 1)
    }
}
