package app.repository

import com.galvanor.app252098.network.models.settings.SettingsData

/** The store-settings request at url, as a call for safeApiCall. */
class GetAppSettingsCoroutine(
    private val repository: SplashRepository,
    private val url: String,
) : suspend () -> SettingsData {
    override suspend fun invoke() = repository.getAppSettings(url)
}
