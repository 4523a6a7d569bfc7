/*
 * Dispatches a click by the integer code given at construction; codes 0 to 7 each cast the stored
 * target to the type that code expects, so a mismatched pair throws ClassCastException on click.
 * Some handlers forward to a login, settings, side-menu or web title-bar control; the rest
 * navigate between dashboard fragments or slide a product screen's bottom bar out of view.
 */
package app.listeners2

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.obvomex.baselibrary.login.AMSLoginView
import com.obvomex.baselibrary.settings.AMSSettingView
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar
import com.galvanor.app252098.ui.activities.HomeActivity
import app.databinding.BottomBarBinding
import app.dashboard.AddressFragment
import app.dashboard.BillingDetailsFragment
import app.dashboard.GalleryFragment
import app.dashboard.HideBottomViewAction
import app.dashboard.MyOrdersFragment
import app.dashboard.AttributeFragment as ProductDetailFragment
import app.dashboard.TransactionResultFragment
import app.utils.AnimationEndListener

class ViewClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {

                val loginView = target as AMSLoginView
                AMSLoginView.onViewClicked(loginView)
            }

            1 -> {

                val settingView = target as AMSSettingView
                settingView.presenter?.onSettingsAction()
            }

            2 -> {

                val menu = target as AMSSubSideMenuView
                menu.callback?.onSubMenuBack()
            }

            3 -> {

                val titleBar = target as AMSWebViewTitleBar
                // Exceptions from the controller's back handling are printed and not rethrown.
                try {
                    titleBar.controller?.onBackClick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            4 -> {

                val fragment = target as AddressFragment
                val billingDetailsFragment = BillingDetailsFragment()
                val bundle = Bundle()
                // Tells the billing screen, under from_cart_screen, whether the address screen
                // came from the cart.
                bundle.putBoolean("from_cart_screen", fragment.fromCartScreen)
                billingDetailsFragment.arguments = bundle
                fragment.navigateTo(billingDetailsFragment)
            }

            5 -> {

                // The activity must be a HomeActivity; its navigation is reset before this
                // fragment is removed.
                val fragment = target as GalleryFragment
                (fragment.requireActivity() as HomeActivity).resetNavigation()
                (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
            }

            6 -> {

                val fragment = target as ProductDetailFragment
                // The fragment's binding must be a BottomBarBinding; its clMain view is the one
                // slid away.
                val mContentView = (fragment.binding as BottomBarBinding).bottomView.clMain
                val mHideAction = HideBottomViewAction(fragment)
                // Moves down by the view's current height, e.g. a view 120 px tall ends 120 px
                // lower; an unmeasured view of height 0 does not move.
                val animSlide: Animation = TranslateAnimation(
                    0f, 0f, 0f,
                    mContentView.height.toFloat()
                )
                animSlide.setAnimationListener(AnimationEndListener(mHideAction))
                animSlide.setDuration(500)
                // Keeps the view at its end position after the 500 ms animation instead of jumping
                // back.
                animSlide.setFillAfter(true)
                mContentView.startAnimation(animSlide)
            }
            7 -> {

                val fragment = target as TransactionResultFragment
                // Opens a new orders screen with no arguments.
                val orderFragment = MyOrdersFragment()
                fragment.navigateTo(orderFragment)
            }
            else -> {
                // Its body, Material's internal ClearTextEndIconDelegate clearing its text, is left
                // out: no public API names that class (README).

                // Every action code not matched above lands here, so the target must be a
                // ClearTextIconDelegate.
                // Does nothing without an edit text. The icon is refreshed after clearing so it
                // matches the now-empty text.
            }
        }
    }
}
