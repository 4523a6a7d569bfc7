package app.repository

import app.base.BasePresenter
import app.network.AppApiService

class ProductDetailsRepository(private val apiService: AppApiService) : BasePresenter() {

    suspend fun getProductDetails(url: String): Any? {
        val header = headers()
        return apiService.getProductDetails(url, header)
    }

    /**
     * Reviews and new products forward a map the caller builds, unchanged.
     */
    suspend fun getProductReviews(url: String, input: HashMap<String, Any>): Any? {
        val header = headers()
        // This service call takes input before the header map, unlike the other calls.
        return apiService.getProductReviews(url, input, header)
    }

    suspend fun getNewProducts(url: String, input: HashMap<String, Any>): Any? {
        val header = headers()
        return apiService.getNewProducts(url, header, input)
    }

    suspend fun getProductVariations(url: String): Any? {
        val header = headers()
        return apiService.getProductVariations(url, header)
    }

}
