package com.galvanor.app252098.base

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.listeners2.LoginViewListener
import com.facebook.CallbackManager
import com.facebook.login.LoginManager

/** Base of the app's activities: holds the Facebook sign-in of the login screen shown in it. */
abstract class BaseActivity : AppCompatActivity() {
    var loginManager: LoginManager? = null
    var callbackManager: CallbackManager? = null
    var loginListener: LoginViewListener? = null

    /** Facebook's LoginManager answers through the activity result. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
