package app.repository

class BillingUpdateCall(
    private val repository: BillingRepository,
    private val url: String,
    private val authToken: String,
    private val fields: HashMap<String, Any>,
) {
    /**
     * Sends the caller's map unchanged, with the headers built from authToken.
     */
    suspend operator fun invoke() =
        repository.api.updateBillingDetails(
            url = url,
            headers = repository.buildHeaders(token = authToken),
            fields = fields
        )

}
