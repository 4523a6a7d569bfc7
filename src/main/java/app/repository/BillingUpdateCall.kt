/*
 * Sends fields as the body of an updateProfile request to url, with headers built from authToken,
 * and returns the resulting UserProfileData.
 */
package app.repository

import com.galvanor.app252098.network.models.userProfile.UserProfileData

class BillingUpdateCall(
    private val repository: ApiRepository,
    private val url: String,
    private val authToken: String,
    private val fields: HashMap<String, Any>,
) : suspend () -> UserProfileData {
    override suspend fun invoke() =
        repository.api.updateProfile(
            url = url,
            headers = repository.buildHeaders(token = authToken),
            body = fields
        )

}
