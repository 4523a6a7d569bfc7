/*
 * Suspends its caller while it collects each paging value that the pages view model's flow emits.
 */
package app.dashboard

import app.databinding.PageListBinding
import app.viewmodel.PagesViewModel

suspend fun PageListFragment.getAllPages() {
    (viewModel as PagesViewModel).pagingFlow.collect { pagingData ->
        val binder = (binding as PageListBinding).custAllPageView.javaClass
    }
}
