/*
 * Sends a body holding only the username to verifyUser at url and returns VerifyUserData; no token
 * goes into the headers.
 */
package app.repository

import com.galvanor.app252098.network.models.login.VerifyUserData

class LoginVerifyCall(
    private val repository: LoginRepository,
    private val url: String,
    private val username: String,
) : suspend () -> VerifyUserData {
    override suspend fun invoke() =
        repository.api.verifyUser(
            url = url,
            headers = repository.buildHeaders(),
            body = hashMapOf(
                "username" to username
            )
        )
}
