package app.listeners2

/**
 * Callbacks from the login view; the link spans fire onTermsClicked.
 */
interface LoginViewListener {
    fun onDismiss()
    fun onCancel()
    fun onLoginClicked()
    fun onTermsClicked()
    fun onEmailChanged(email: String)
    fun onPasswordReset(email: String, password: String)
    fun onCredentialsSubmitted(email: String, password: String)
    fun onBackPressed()
}
