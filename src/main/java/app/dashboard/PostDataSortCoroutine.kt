/*
 * Suspends while collecting the view model's paging flow and submits every PagingData emission to
 * the binding's postView.
 */
package app.dashboard

import app.databinding.PostComposeListBinding
import app.viewmodel.ListingViewModel2

suspend fun postDataSortCoroutine(owner:CategoryPostsFragment){
    (owner.viewModel as ListingViewModel2).itemsFlow.collect { pagingData ->
        (owner.binding as PostComposeListBinding).postView.submitData(pagingData)
    }
}
