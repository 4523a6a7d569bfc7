package com.galvanor.app252098.network.models.userProfile

/** The signed-in WooCommerce customer. */
class UserProfileData(
    val id: Int = 0,
    val first_name: String? = null,
    val last_name: String? = null,
    /** The display name, used when first and last name are empty. */
    val name: String? = null,
    val email: String = "",
    val ams_rewards_points_balance: Int = 0,
    val billing: Billing? = null,
    val shipping: Shipping? = null,
)
