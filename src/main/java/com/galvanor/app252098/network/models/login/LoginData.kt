package com.galvanor.app252098.network.models.login

/** A signed-in session; requests send "$token_type $access_token" as their authorization. */
class LoginData(
    val token_type: String? = null,
    val access_token: String? = null,
    val info: Info? = null,
) {
    /** guid identifies the user in a password change. */
    class Info(val guid: String? = null)
}
