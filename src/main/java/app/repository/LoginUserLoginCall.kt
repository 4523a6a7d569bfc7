package app.repository

class LoginUserLoginCall(
    private val repository: LoginRepository,
    private val url: String,
    private val fields: HashMap<String, String>,
) {
    /**
     * Keeps the caller's map without copying it; edits made before invoke change the request.
     */
    suspend operator fun invoke() =
        repository.api.userLogin(
            url = url,
            headers = repository.buildHeaders(),
            fields = fields
        )
}
