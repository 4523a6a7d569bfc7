/*
 * Fetches the user profile the same way AddressUserProfileCall does, but through LoginRepository;
 * headers come from buildHeaders with authToken.
 */
package app.repository

import com.galvanor.app252098.network.models.userProfile.UserProfileData

class LoginUserProfileCall(
    private val repository: LoginRepository,
    private val url: String,
    private val authToken: String,
) : suspend () -> UserProfileData {
    override suspend fun invoke() =
        repository.api.fetchProfile(
            url = url,
            headers = repository.buildHeaders(token = authToken)
        )
}
