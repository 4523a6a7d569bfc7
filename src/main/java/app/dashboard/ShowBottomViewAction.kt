/*
 * When called, this makes the given AttributeFragment's bottom view visible.
 */
package app.dashboard

import android.view.View

class ShowBottomViewAction(private val fragment: AttributeFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.bottomView.root.visibility = View.VISIBLE
    }
}
