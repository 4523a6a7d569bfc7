/*
 * Loads a list of Value items from url via ProductDetailsRepository and returns it as an
 * ArrayList, which callers may modify.
 */
package app.repository

import com.galvanor.app252098.network.models.asyncDashboard.Value

class ProductRelatedCall(
    private val repository: ProductDetailsRepository,
    private val url: String,
) : suspend () -> ArrayList<Value> {
    override suspend operator fun invoke() =
        repository.api.fetchValueList(
            url = url,
            headers = repository.buildHeaders()
        )
}
