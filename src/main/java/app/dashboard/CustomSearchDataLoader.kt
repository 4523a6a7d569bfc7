/*
 * Collects the fragment's paging flow, logging each snapshot and submitting it to the adapter;
 * collectLatest cancels an unfinished submission when newer data arrives.
 */
package app.dashboard

import kotlinx.coroutines.flow.collectLatest
import logging.Logger

class CustomSearchDataLoader(
    private val fragment: BlogListFragment
) {
    suspend fun load() {
        fragment.viewModel.pagingFlow.collectLatest { pagingData ->
            Logger.log(BlogListFragment::class.java.name, pagingData.toString())
            fragment.mAdapter.submitData(pagingData)
        }
    }
}
