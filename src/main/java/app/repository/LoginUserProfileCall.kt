package app.repository

class LoginUserProfileCall(
    private val repository: LoginRepository,
    private val url: String,
    private val authToken: String,
) {
    /**
     * Uses the authToken captured here; build a new call once the token changes.
     */
    suspend operator fun invoke() =
        repository.api.getUserProfile(
            url = url,
            headers = repository.buildHeaders(token = authToken)
        )
}
