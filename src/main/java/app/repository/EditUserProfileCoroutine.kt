package app.repository

import com.galvanor.app252098.network.models.userProfile.UserProfileData
import java.util.HashMap

/** The profile update at url with the "<type> <token>" value and the changed fields, as a call for safeApiCall. */
class EditUserProfileCoroutine(
    private val repository: AdditionalFieldRepository,
    private val url: String?,
    private val token: String?,
    private val params: HashMap<String, Any>,
) : suspend () -> UserProfileData {
    override suspend fun invoke() = repository.editUserProfile(url!!, token, params) as UserProfileData
}
