package app.dashboard

import android.view.View
import kotlin.jvm.internal.Lambda

internal class HideBottomViewAction(private val productDetailFragment: ProductDetailFragment) :
    Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // GONE, not INVISIBLE, so the bottom view also stops taking layout space.
        productDetailFragment.binding.bottomView.root.visibility = View.GONE
    }
}
