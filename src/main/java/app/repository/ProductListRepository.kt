/*
 * Fetches a list of Value items for a product type, passing the given map as request data with
 * BasePresenter headers; safeCall yields an ApiResult.
 */
package app.repository

import app.base.BasePresenter
import com.galvanor.app252098.network.models.asyncDashboard.Value
import app.network.ApiResult
import app.network.AppApiService
import java.util.HashMap

class ProductListRepository(val apiInterface: AppApiService) : BasePresenter() {

    suspend fun getNewProducts(
        productType: String,
        body: HashMap<String, Any>
    ): ApiResult<List<Value>> = safeCall {
        apiInterface.fetchValues(
            productType,
            headers = buildHeaders(),
            map = body
        )
    }
}
