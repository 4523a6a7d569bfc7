package app.databinding

import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.settings.AMSSettingViewCompose

/** Binding of layout/fragment_settings_compose, built by SettingsFragment from its views. */
class SettingsBinding(
    private val rootView: RelativeLayout,
    val compose: AMSSettingViewCompose,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
