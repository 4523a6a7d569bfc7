/*
 * Publishes the variations call's result on variationsResult and keeps it there, unlike the
 * clearing loaders.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.GetProductVariationsCoroutine

suspend fun ProductDetailsViewModel.loadProductVariations(productId: String) {
    variationsResult.value = BasePresenter.safeApiCall(GetProductVariationsCoroutine(repository,productId))

}
