/*
 * Fetches the filter list for url through ProductListRepository's apiInterface rather than an api
 * property, using headers built without a token.
 */
package app.repository

import com.galvanor.app252098.network.models.filterSort.FilterResponse

class ProductFilterListCall(
    private val repository: ProductListRepository,
    private val url: String,
) : suspend () -> List<FilterResponse> {
    override suspend operator fun invoke() =
        repository.apiInterface.fetchFilters(
            url = url,
            headers = repository.buildHeaders()
        )

}
