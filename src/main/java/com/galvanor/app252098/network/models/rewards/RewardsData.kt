package com.galvanor.app252098.network.models.rewards

/** The store's points-and-rewards settings; ratios are "points:value", amounts decimal strings. */
class RewardsData(
    val wc_points_rewards_earn_points_ratio: String? = null,
    /** How earned points are rounded: round, floor or ceil. */
    val wc_points_rewards_earn_points_rounding: String? = null,
    /** Shown on a product; {points} and {points_label} stand for the points it earns. */
    val wc_points_rewards_single_product_message: String = "",
    val wc_points_rewards_redeem_points_ratio: String? = null,
    /** "yes" lets the customer choose how many points to redeem. */
    val wc_points_rewards_partial_redemption_enabled: String? = null,
    val wc_points_rewards_cart_min_discount: String? = null,
    val wc_points_rewards_cart_max_discount: String? = null,
)
