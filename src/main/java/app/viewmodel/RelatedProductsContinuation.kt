/*
 * Publishes the related-products call's result on variationValuesResult, without clearing it
 * afterwards.
 */
package app.viewmodel

import app.base.BasePresenter
import app.repository.ProductRelatedCall

suspend fun ProductDetailsViewModel.loadRelatedProducts(productId: String) {
    variationValuesResult.value = BasePresenter.safeApiCall(ProductRelatedCall(repository,productId))
}
