package app.repository

class AddressUserProfileCall(
    private val repository: AddressRepository,
    private val url: String,
    private val authToken: String,
) {
    /**
     * The token is fixed at construction; a changed token needs a new instance.
     */
    suspend operator fun invoke() =
        repository.api.getUserProfile(
            url = url,
            headers = repository.buildHeaders(token = authToken)
        )
}
