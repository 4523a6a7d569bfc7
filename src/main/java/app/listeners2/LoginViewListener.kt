/*
 * Callbacks a login screen sends its host; credential callbacks pass email and password as plain
 * strings, Facebook sign-in a FacebookLogin.
 */
package app.listeners2

import com.galvanor.app252098.network.models.facebook.FacebookLogin

interface LoginViewListener {
    fun onSkipLogin()
    fun onCancel()
    fun onLoginClicked()
    fun onTermsClicked()
    fun onEmailChanged(email: String)
    fun onPasswordReset(email: String, password: String)
    fun onCredentialsSubmitted(email: String, password: String)
    fun onBackPressed()
    fun loginWithFacebookAccount(login: FacebookLogin)
}
