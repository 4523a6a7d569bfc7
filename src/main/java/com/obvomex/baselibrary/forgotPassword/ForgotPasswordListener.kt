package com.obvomex.baselibrary.forgotPassword

/** Callback of the forgot-password form. */
interface ForgotPasswordListener {
    /** The user submitted a well-formed [email]. */
    fun requestPasswordReset(email: String)
}
