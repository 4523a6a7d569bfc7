package com.galvanor.app252098.network.models.reviewRating

/** How many reviews of a product give each number of stars. */
class ReviewRatingData(
    val total_star_ratings: Int = 0,
    val five_star_ratings: Int = 0,
    val four_star_ratings: Int = 0,
    val three_star_ratings: Int = 0,
    val two_star_ratings: Int = 0,
    val one_star_ratings: Int = 0,
)
