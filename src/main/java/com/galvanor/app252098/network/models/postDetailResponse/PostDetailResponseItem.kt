package com.galvanor.app252098.network.models.postDetailResponse

import com.galvanor.app252098.network.models.pagesData.Title
import com.google.gson.annotations.SerializedName

/** A WordPress post with its embedded authors and terms (_embed). */
class PostDetailResponseItem(
    val id: Int = 0,
    val link: String? = null,
    val title: Title = Title(),
    val date: String? = null,
    val featured_image_src: String? = null,
    val content: Title? = null,
    val sticky: Boolean = false,
    val _embedded: Embedded? = null,
) {
    class Embedded(
        val author: List<Author>? = null,
        /** Term groups: categories first, then tags. */
        @SerializedName("wp:term") val wp_term: List<List<Term>>? = null,
    )

    class Author(val name: String? = null, val avatar_urls: AvatarUrls? = null)

    class AvatarUrls(@SerializedName("96") val image96: String? = null)

    /** A category or tag; taxonomy is "category" or "post_tag". */
    class Term(val id: Int = 0, val name: String? = null, val taxonomy: String? = null)
}
