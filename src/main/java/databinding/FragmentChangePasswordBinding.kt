package databinding

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_change_password, built by ChangePasswordFragment. */
class FragmentChangePasswordBinding(
    private val rootView: ConstraintLayout,
    @JvmField val titleBar: AMSTitleBar,
    @JvmField val btnSave: AppCompatButton,
    @JvmField val etConfirmPassword: TextInputEditText,
    @JvmField val etNewPassword: TextInputEditText,
    @JvmField val etOldPassword: TextInputEditText,
    @JvmField val progressBar: ProgressBar,
    @JvmField val tilConfirmPassword: TextInputLayout,
    @JvmField val tilNewPassword: TextInputLayout,
    @JvmField val tilOldPassword: TextInputLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
