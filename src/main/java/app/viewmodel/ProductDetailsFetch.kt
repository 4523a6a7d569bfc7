/*
 * Fetches details for a possibly null productId and stores the safeApiCall result in
 * productResult.
 */
package app.viewmodel

import app.repository.GetProductDetailsCoroutine
import app.base.BasePresenter

suspend fun ProductDetailsViewModel.ProductDetailsFetch(productId: String?) {
    productResult.value = BasePresenter.safeApiCall(GetProductDetailsCoroutine(repository,productId))
}
