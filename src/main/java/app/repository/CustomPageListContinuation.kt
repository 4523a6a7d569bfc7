package app.repository

import com.galvanor.app252098.network.models.customApi.pages.CustomPageList

/** Suspend body of the custom taxonomy load: the terms at url. */
class CustomPageListContinuation(
    private val repository: CartRepository2,
    private val url: String,
) : suspend () -> CustomPageList {
    override suspend fun invoke(): CustomPageList = repository.apiInterface.fetchCustomPages(url, repository.buildHeaders())
}
