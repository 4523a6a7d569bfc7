package app.clicks

import android.view.View
import androidx.fragment.app.Fragment

/** The back arrow over a screen's header: goes back as the system back does. */
class BackClickListener(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
