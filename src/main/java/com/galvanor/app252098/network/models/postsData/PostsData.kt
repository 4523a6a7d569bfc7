package com.galvanor.app252098.network.models.postsData

import com.galvanor.app252098.network.models.pagesData.Title

/** WordPress posts. */
class PostsData : ArrayList<PostsDataItem>()

data class PostsDataItem(
    val id: Int = 0,
    val title: Title = Title(),
    val date: String? = null,
    val link: String? = null,
    val featured_image_src: String? = null,
    /** The image to show when there is no featured image. */
    val source_url: String? = null,
)
