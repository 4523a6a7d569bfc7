/*
 * A no-argument callback that hides the bottom view in the given attribute fragment's layout.
 */
package app.dashboard

import android.view.View

internal class HideBottomViewAction(private val productDetailFragment: AttributeFragment) :
    () -> Unit {

    override fun invoke() {
        productDetailFragment.binding.bottomView.root.visibility = View.GONE
    }
}
