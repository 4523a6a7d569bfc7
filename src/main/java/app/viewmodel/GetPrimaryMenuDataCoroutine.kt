/*
 * Requests menu data for a store and menu type through the repository and writes the wrapped
 * result to primaryMenu. run does not launch anything, so the caller supplies the coroutine.
 */
package app.viewmodel

import app.repository.MenuDataContinuation
import app.base.BasePresenter

internal class GetPrimaryMenuDataCoroutine(
    private val viewModel: MenuViewModel,
    private val storeId: String,
    private val menuType: String
) {
    private val resultLiveData = viewModel.primaryMenu

    suspend fun run() {
        resultLiveData.value = BasePresenter.safeApiCall(
            MenuDataContinuation(
                viewModel.repository,
                storeId,
                menuType
            )
        )
    }
}
