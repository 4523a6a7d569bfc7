package com.galvanor.app252098.network.models.submitReview

/** The review just posted; product_id is the product it is about. */
class SubmitReviewData(val product_id: Int = 0)
