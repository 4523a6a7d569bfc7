package app.dashboard

import com.galvaNor.app252098.databinding.FragmentPageListBinding
import app.viewmodel.PagesViewModel

/**
 * Suspends for as long as pagingFlow keeps emitting, so call it from a coroutine scope.
 */
suspend fun PageListComposeFragment.getAllPages() {
    (viewModel as PagesViewModel).pagingFlow.collect { pagingData ->
        val binder = (binding as FragmentPageListBinding).composeView.javaClass
    }
}
