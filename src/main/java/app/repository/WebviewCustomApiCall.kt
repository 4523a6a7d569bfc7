/*
 * Fetches CustomApiWebview content from url via WebviewRepository; headers come from buildHeaders
 * with no token argument.
 */
package app.repository

import com.galvanor.app252098.network.models.customApi.webview.CustomApiWebview

class WebviewCustomApiCall(
    private val repository: WebviewRepository,
    private val url: String,
) : suspend () -> CustomApiWebview {
    override suspend fun invoke() =
        repository.api.fetchCustomApiWebview(
            url = url,
            headers = repository.buildHeaders()
        )
}
