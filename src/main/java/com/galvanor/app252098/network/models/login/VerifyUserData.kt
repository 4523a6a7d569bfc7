package com.galvanor.app252098.network.models.login

/** The answer to "does this account exist"; an empty user_login means it does not. */
class VerifyUserData(val user_login: String? = null)
