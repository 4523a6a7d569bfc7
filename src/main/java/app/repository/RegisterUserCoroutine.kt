package app.repository

import com.galvanor.app252098.network.models.login.LoginData
import java.util.HashMap

/** Suspend body of the checkout's registration: registers the account in params at url. */
class RegisterUserCoroutine(
    private val repository: AdditionalFieldRepository,
    private val url: String?,
    private val params: HashMap<String, Any>,
) : suspend () -> LoginData {
    override suspend fun invoke(): LoginData = repository.registerUser(url!!, params)
}
