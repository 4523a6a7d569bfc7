package com.galvanor.app252098.network.models.postDetailResponse

/** The posts that match a post request; the first is shown. */
class PostDetailResponse : ArrayList<PostDetailResponseItem>()
