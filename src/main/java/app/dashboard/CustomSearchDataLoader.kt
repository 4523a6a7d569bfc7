package app.dashboard

import logging.Logger

class CustomSearchDataLoader(
    private val fragment: CustomSearchFragment
) {
    suspend fun load() {
        // Suspends for as long as the flow keeps emitting; each new PagingData replaces the
        // adapter's data.
        fragment.getFragmentViewModel().searchCategoryFlow.collect { pagingData ->
            Logger.debug(CustomSearchFragment::class.java.name, pagingData.toString())
            fragment.mAdapter.submitData(pagingData)
        }
    }
}
