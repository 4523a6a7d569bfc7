package app.repository

import com.galvanor.app252098.network.models.blogCategories.BlogCategories

/** Suspend body of the blog categories load: the categories at url. */
class BlogCategoriesContinuation(
    private val repository: CartRepository2,
    private val url: String,
) : suspend () -> BlogCategories {
    override suspend fun invoke(): BlogCategories = repository.apiInterface.fetchBlogCategories(url, repository.buildHeaders())
}
