package app.repository

class LoginRegisterCall(
    private val repository: LoginRepository,
    private val url: String,
    private val email: String,
    private val password: String,
) {
    suspend operator fun invoke() =
        repository.api.registerUser(
            url = url,
            headers = repository.buildHeaders(),
            fields = hashMapOf<String, Any>(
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
