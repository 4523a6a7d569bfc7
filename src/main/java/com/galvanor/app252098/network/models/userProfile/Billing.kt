package com.galvanor.app252098.network.models.userProfile

/** A WooCommerce billing address; the parameters are in WooCommerce's alphabetical order. */
data class Billing(
    val address_1: String = "",
    val address_2: String = "",
    val city: String = "",
    val company: String = "",
    /** Country code, e.g. "US". */
    val country: String = "",
    val email: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val phone: String = "",
    val postcode: String = "",
    /** State code, e.g. "CA". */
    val state: String = "",
)
