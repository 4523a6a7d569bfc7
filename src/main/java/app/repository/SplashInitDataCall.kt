/*
 * Requests InitData from url through SplashRepository's API with headers built without a token;
 * each invoke sends one request.
 */
package app.repository

import com.galvanor.app252098.network.models.initData.InitData

class SplashInitDataCall(
    private val repository: SplashRepository,
    private val url: String,
) : suspend () -> InitData {
    override suspend fun invoke() =
        repository.api.fetchInitData(
            url = url,
            headers = repository.buildHeaders()
        )
}
