package app.listeners

import com.obvomex.baselibrary.custompost.AMSPostListView
import n4.p_2

/**
 * Passes load state updates on to the post list view.
 */
class LoadStateHandlerAlt(
    val postListView: AMSPostListView
) : (p_2) -> Unit {

    /**
     * Each update goes to the list view that was given at construction.
     */
    override fun invoke(loadState: p_2) {
        AMSPostListView.handleLoadState(postListView, loadState)
    }
}
