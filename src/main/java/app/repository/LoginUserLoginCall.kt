/*
 * Logs in by sending a caller-built map of string fields as the body to url, so the caller decides
 * which keys go out.
 */
package app.repository

import com.galvanor.app252098.network.models.login.LoginData

class LoginUserLoginCall(
    private val repository: LoginRepository,
    private val url: String,
    private val fields: HashMap<String, String>,
) : suspend () -> LoginData {
    override suspend fun invoke() =
        repository.api.loginWithFields(
            url = url,
            headers = repository.buildHeaders(),
            body = fields
        )
}
