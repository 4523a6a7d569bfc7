package app.databinding

import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.forgotPassword.AMSForgetPasswordComposeView

/** Binding of layout/fragment_forgot_password_compose, built by ForgotPasswordFragment. */
class ForgotPasswordBinding(
    private val rootView: RelativeLayout,
    val amsForgotPassword: AMSForgetPasswordComposeView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
