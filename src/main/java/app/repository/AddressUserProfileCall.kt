/*
 * A suspending function object that fetches the user profile from url, with headers built from
 * authToken; each invoke sends one request.
 */
package app.repository

import com.galvanor.app252098.network.models.userProfile.UserProfileData

class AddressUserProfileCall(
    private val repository: AddressRepository,
    private val url: String,
    private val authToken: String,
) : suspend () -> UserProfileData {
    override suspend fun invoke() =
        repository.api.fetchProfile(
            url = url,
            headers = repository.buildHeaders(token = authToken)
        )
}
