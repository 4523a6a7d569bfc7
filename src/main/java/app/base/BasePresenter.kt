package app.base

import app.network.ApiResult
import com.galvanor.app252098.network.response.ErrorBody
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

/** Base of the repositories: request headers and the safe call that turns a request into an ApiResult. */
open class BasePresenter {

    fun buildHeaders(token: String? = null): HashMap<String, String> {
        val headers = hashMapOf("Content-Type" to "application/json", "X-App-Device-Type" to "Android")
        if (!token.isNullOrEmpty()) headers["Authorization"] = token
        return headers
    }

    fun headers(nonce: String? = null): HashMap<String, String> {
        val headers = buildHeaders()
        if (!nonce.isNullOrEmpty()) headers["Nonce"] = nonce
        return headers
    }

    suspend fun <T> safeCall(block: suspend () -> T): ApiResult<T> = safeApiCall(block)

    companion object {
        suspend fun <T> safeApiCall(block: suspend () -> T): ApiResult<T> = withContext(Dispatchers.IO) {
            try {
                ApiResult.Success(block())
            } catch (e: HttpException) {
                val body = try {
                    Gson().fromJson(e.response()?.errorBody()?.string(), ErrorBody::class.java)
                } catch (ignored: Exception) {
                    null
                }
                ApiResult.Failure(false, e.code(), body)
            } catch (e: IOException) {
                ApiResult.Failure(true, null, null)
            } catch (e: Exception) {
                ApiResult.Failure(false, null, null)
            }
        }
    }
}
