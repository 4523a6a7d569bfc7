package app.databinding

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_edit_profile (the name form), built by EditProfileFragment. */
class NameFormBinding(
    private val rootView: ConstraintLayout,
    @JvmField val titleBar: AMSTitleBar,
    @JvmField val btnSave: AppCompatButton,
    @JvmField val etEmail: TextInputEditText,
    @JvmField val etFirstName: TextInputEditText,
    @JvmField val etLastName: TextInputEditText,
    @JvmField val progressBar: ProgressBar,
    @JvmField val tilFirstName: TextInputLayout,
    @JvmField val tilLastName: TextInputLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
