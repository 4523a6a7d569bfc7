package app.dashboard

import app.databinding.CustomPostListBinding
import app.viewmodel.ListingViewModel2

/**
 * Suspends for as long as itemsFlow keeps emitting. Each PagingData replaces the previous one in
 * the list.
 */
suspend fun postDataSortCoroutine(owner:CustomPostComposeListFragment){
    (owner.fragmentViewModel as ListingViewModel2).itemsFlow.collect { pagingData ->
        (owner.binding as CustomPostListBinding).postListView.submitData(pagingData)
    }
}
