package com.galvanor.app252098.network.models.userProfile

/** A WooCommerce shipping address: the billing fields without e-mail and phone, in the same order. */
data class Shipping(
    val address_1: String = "",
    val address_2: String = "",
    val city: String = "",
    val company: String = "",
    val country: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val postcode: String = "",
    val state: String = "",
)
