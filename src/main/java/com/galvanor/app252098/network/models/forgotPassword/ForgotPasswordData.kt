package com.galvanor.app252098.network.models.forgotPassword

/** The answer to a password-reset-link request; message is shown to the user. */
class ForgotPasswordData(val message: String? = null)
