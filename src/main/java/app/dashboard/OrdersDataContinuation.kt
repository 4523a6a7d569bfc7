package app.dashboard

import app.viewmodel.FilteredPagesViewModel

// Loads the order history page into the paging adapter.
suspend fun MyOrdersFragment.getData() {
    val viewModel = viewModel as FilteredPagesViewModel
    // Suspends while pagingFlow emits; each PagingData replaces what the adapter shows.
    viewModel.pagingFlow.collect { pagingData ->
        mAdapter.submitData(pagingData)
    }
}
