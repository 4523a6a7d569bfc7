package app.repository

class LoginVerifyCall(
    private val repository: LoginRepository,
    private val url: String,
    private val username: String,
) {
    suspend operator fun invoke() =
        repository.api.verifyUser(
            url = url,
            headers = repository.buildHeaders(),
            fields = hashMapOf(
                "username" to username
            )
        )
}
