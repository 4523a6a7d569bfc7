package app.network

import com.galvanor.app252098.network.response.ErrorBody

/**
 * A class representing results from API calls
 */
sealed class ApiResult<out T> {
    /**
     * Success result with value
     */
    data class Success<out T>(val value: T): ApiResult<T>()

    /**
     * Failure result with HTTP codes and error body
     */
    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?
    ): ApiResult<Nothing>()
}
