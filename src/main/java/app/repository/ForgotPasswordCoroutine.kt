package app.repository

import com.galvanor.app252098.network.models.forgotPassword.ForgotPasswordData

/** The reset-link request for email at url, as a call for safeApiCall. */
class ForgotPasswordCoroutine(
    private val repository: ForgotPasswordRepository,
    private val url: String,
    private val email: String,
) : suspend () -> ForgotPasswordData {
    override suspend fun invoke() = repository.forgotPassword(url, email)
}
