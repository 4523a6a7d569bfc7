/*
 * Refreshes ProfileFragment's login state whenever the observed value changes, ignoring the value
 * itself. It reads isLoggedIn from the CMS_SHARED_PREFERENCES file, false when unset, and loads
 * login and profile data through the ApiData singleton, creating it if absent. Only after these
 * three fields are assigned does it ask the fragment to update its greeting and menu and load the
 * profile.
 */
package app.dashboard

import android.content.Context
import androidx.lifecycle.Observer
import com.galvanor.app252098.network.ApiData

class LoginStateObserver(private val fragment: ProfileFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val prefs = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        fragment.isLoggedIn = prefs.getBoolean("isLoggedIn", false)
        
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        fragment.loginData = ApiData.instance!!.getLoginData(fragment.requireContext())
        
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        fragment.userProfileData = ApiData.instance!!.getUserProfileData(fragment.requireContext())
        
        fragment.updateGreeting()
        fragment.updateMenuVisibility()
        fragment.loadUserProfile()
    }
}
