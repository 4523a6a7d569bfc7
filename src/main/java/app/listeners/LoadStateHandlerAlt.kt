package app.listeners

import com.obvomex.baselibrary.custompost.AMSPostListView
import androidx.paging.CombinedLoadStates

/**
 * Passes load state updates on to the post list view.
 */
class LoadStateHandlerAlt(
    val postListView: AMSPostListView
) : (CombinedLoadStates) -> Unit {

    /**
     * Each update goes to the list view that was given at construction.
     */
    override fun invoke(loadState: CombinedLoadStates) {
        AMSPostListView.handleLoadState(postListView, loadState)
    }
}
