package tasks

import android.content.Intent
import app.dashboard.SplashFragment
import com.galvanor.app252098.ui.activities.HomeActivity

/** Runs the splash's last step: opens HomeActivity in place of the splash. */
class DelayedNavigation(private val kind: Int, private val fragment: SplashFragment) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        activity.finish()
    }
}
