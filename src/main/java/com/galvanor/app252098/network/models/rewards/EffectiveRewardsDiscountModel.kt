package com.galvanor.app252098.network.models.rewards

/** The request for the discount that redeeming points gives on the cart. */
class EffectiveRewardsDiscountModel(
    val user_id: String,
    val points: String,
    val line_items: ArrayList<LineItemsRewards>,
)
