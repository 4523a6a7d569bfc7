package com.galvanor.app252098.network.models.reviews

/** A product's reviews. */
class ReviewData : ArrayList<ReviewDataItem>()

class ReviewDataItem(
    val reviewer: String = "",
    /** "approved" marks a verified review. */
    val status: String = "",
    val rating: Float = 0f,
    val date_created: String = "",
    /** The review text as HTML. */
    val review: String = "",
)
