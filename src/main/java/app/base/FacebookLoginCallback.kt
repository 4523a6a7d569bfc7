package app.base

import android.os.Bundle
import logging.Logger
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.galvanor.app252098.base.BaseActivity
import com.galvanor.app252098.network.models.facebook.FacebookLogin

/**
 * Receives the Facebook sign-in of the activity's LoginManager, asks Facebook for the account's
 * e-mail, and hands the sign-in to the activity's login screen.
 */
class FacebookLoginCallback(private val activity: BaseActivity) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        val token = result.accessToken
        val request = GraphRequest.newMeRequest(token) { json, _ ->
            activity.loginListener?.loginWithFacebookAccount(FacebookLogin(json?.optString("email"), token.token, token.userId))
        }
        request.parameters = Bundle().apply { putString("fields", "id,email") }
        request.executeAsync()
    }

    override fun onCancel() {}

    override fun onError(error: FacebookException) {
        Logger.log(FacebookLoginCallback::class.java.name, error.message)
    }
}
