package app.databinding

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_change_password, built by ChangePasswordFragment. */
class ChangePasswordBinding(
    private val rootView: ConstraintLayout,
    val titleBar: AMSTitleBar,
    val btnSave: AppCompatButton,
    val etConfirmPassword: TextInputEditText,
    val etNewPassword: TextInputEditText,
    val etOldPassword: TextInputEditText,
    val progressBar: ProgressBar,
    val tilConfirmPassword: TextInputLayout,
    val tilNewPassword: TextInputLayout,
    val tilOldPassword: TextInputLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
