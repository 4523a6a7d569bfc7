package app.util

import android.app.Activity
import android.content.DialogInterface

/** OK on the splash's error dialog: the app can't go on without its config, so the screen closes. */
class OkClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
