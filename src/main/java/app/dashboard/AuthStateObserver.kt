/*
 * On every change of the observed value, reloads ProfileFragment's user profile from ApiData, then
 * asks the fragment to redraw its greeting.
 */
package app.dashboard

import androidx.lifecycle.Observer
import com.galvanor.app252098.network.ApiData

class AuthStateObserver(
    private val fragment: ProfileFragment
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val loggedIn: Boolean? = t as Boolean?

        fragment.userProfileData =
            ApiData.instance.getUserProfile(
                fragment.requireContext()
            )

        fragment.updateGreeting()

    }
}
