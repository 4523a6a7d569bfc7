package app.databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.login.AMSLoginView

/** Binding of layout/fragment_login, built by LoginFragment. */
class LoginBinding(
    private val rootView: FrameLayout,
    val amsLoginView: AMSLoginView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
