package app.repository

import com.galvanor.app252098.network.models.defaultData.DefaultData

/** The default-data request at url, as a call for safeApiCall. */
class GetDefaultDataCoroutine(
    private val repository: SplashRepository,
    private val url: String?,
) : suspend () -> DefaultData {
    override suspend fun invoke() = repository.getDefaultData(url.orEmpty())
}
