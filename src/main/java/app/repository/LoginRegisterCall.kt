/*
 * Posts a login body built from email and password to url and returns LoginData each time it is
 * invoked.
 */
package app.repository

import com.galvanor.app252098.network.models.login.LoginData

class LoginRegisterCall(
    private val repository: LoginRepository,
    private val url: String,
    private val email: String,
    private val password: String,
) : suspend () -> LoginData {
    override suspend fun invoke() =
        repository.api.login(
            url = url,
            headers = repository.buildHeaders(),
            body = hashMapOf<String, Any>(
                "email" to email,
                "password" to password,
                "first_name" to "",
                "last_name" to "",
                "register_type" to "0",
                "social_access_token" to "",
                "social_id" to "",
                "phone" to "",
            )
        )
}
