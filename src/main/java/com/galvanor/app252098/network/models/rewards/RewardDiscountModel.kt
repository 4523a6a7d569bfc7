package com.galvanor.app252098.network.models.rewards

/** The money that redeeming the points takes off the cart. */
class RewardDiscountModel(val effective_discount_value: Double = 0.0)
