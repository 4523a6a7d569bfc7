package app.repository

import com.galvanor.app252098.network.models.authCookies.AuthCookiesData

/** The auth-cookies request at url with the "<type> <token>" value, as a call for safeApiCall. */
class GetUserAuthCookiesCoroutine(
    private val repository: AdditionalFieldRepository,
    private val url: String,
    private val token: String,
) : suspend () -> AuthCookiesData {
    override suspend fun invoke() = repository.getUserAuthCookies(url, token) as AuthCookiesData
}
