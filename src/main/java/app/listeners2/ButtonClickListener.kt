/*
 * Runs one of five click actions chosen by the integer code given at construction, casting the
 * stored target to the type that code expects; a mismatched pair throws ClassCastException on the
 * first click.
 */
package app.listeners2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.obvomex.baselibrary.login.AMSLoginView
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvanor.app252098.services.LoginService
import com.galvanor.app252098.ui.activities.AuthActivity
import app.dashboard.GettingStartedFragment
import androidx.core.content.ContextCompat
import android.app.Dialog
import app.utils.PriceFormatter

class ButtonClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Codes 0 to 3 match exactly; any other value falls to the else branch.
        when (action) {

            0 -> {

                val loginView = target as AMSLoginView
                loginView.listener?.onLoginClicked()
            }

            1 -> {

                val menu = target as AMSNewSliderMenu
                menu.callback?.onMenuClose()
            }

            2 -> {

                val titleBar = target as AMSTitleBar

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/"))
                ContextCompat.startActivity(titleBar.context, intent, null)
            }

            3 -> {

                val dialog = target as Dialog
                dialog.cancel()
            }
            else -> {

                val fragment = target as GettingStartedFragment

                // The device's Android ID is sent as the deviceid parameter of the sign-in address
                // built from the session's web app URL.
                val androidID = Settings.Secure.getString(fragment.requireActivity().getContentResolver(), Settings.Secure.ANDROID_ID)
                val urlString = app.util.Session.webAppUrl + "sign-in?deviceid=" + androidID
                PriceFormatter.openUrl(fragment.requireContext(), urlString)
                // The activity must be an AuthActivity, or the cast throws after the page has
                // already been opened.
                val activity = fragment.requireActivity() as AuthActivity
                activity.startForegroundService(Intent(activity, LoginService::class.java))
            }
        }
    }
}
