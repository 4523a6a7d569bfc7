/*
 * Groups product reads against AppApiService: details, reviews, lists of Value and variations.
 * Each method builds headers through the inherited helper, then forwards the url and any input
 * unchanged and returns the parsed response.
 */
package app.repository

import app.base.BasePresenter
import app.network.AppApiService
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.reviews.ReviewData
import com.galvanor.app252098.network.models.variations.VariationsData

class ProductDetailsRepository(private val apiService: AppApiService) : BasePresenter() {
    /**
     * Exposes the private service read-only, for callers that need endpoints not wrapped here.
     */
    val api: AppApiService
        get() = apiService

    suspend fun getProductDetails(url: String): Value {
        val header = headers()
        return apiService.fetchValue(url, header)
    }

    suspend fun getProductReviews(url: String, input: HashMap<String, Any>): ReviewData {
        val header = headers()
        // fetchReviews takes input before the header, which is the reverse of the fetchValues call
        // below.
        return apiService.fetchReviews(url, input, header)
    }

    suspend fun getNewProducts(url: String, input: HashMap<String, Any>): List<Value> {
        val header = headers()
        return apiService.fetchValues(url, header, input)
    }

    suspend fun getProductVariations(url: String): VariationsData {
        val header = headers()
        return apiService.fetchVariations(url, header)
    }

}
