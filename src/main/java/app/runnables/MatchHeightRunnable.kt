package app.runnables

import android.view.View

/** Posted after a section is laid out: sizes its background view to the section's height. */
class MatchHeightRunnable(private val target: View, private val source: View) : Runnable {
    override fun run() {
        target.minimumHeight = source.height
        target.layoutParams?.let {
            it.height = source.height
            target.layoutParams = it
        }
    }
}
