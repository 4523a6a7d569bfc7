package com.galvanor.app252098.network.models.facebook

/** A Facebook sign-in: the account's e-mail, access token and user id. */
class FacebookLogin(
    val email: String? = null,
    val token: String? = null,
    val id: String? = null,
)
