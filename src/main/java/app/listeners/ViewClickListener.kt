/*
 * Handles a click by picking one of five behaviours from the integer action on a target cast to
 * the matching type. Action 0 switches a post list to list mode. Action 1 asks a slider menu to
 * close. Action 2 clears a title bar's search text. Action 3 advances checkout from the additional
 * fields screen. Any other value opens category posts with a sticky flag. Action 3 hides the
 * keyboard and then, from the fragment's flags, either registers the stored billing contact
 * through the view model, loads the user profile, or navigates to the order, payment or shipping
 * screen.
 */
package app.listeners

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.dashboard.AdditionalFieldsFragment
import app.dashboard.CategoryPostsFragment
import app.dashboard.DashboardFragment
import app.dashboard.ProcessingOrderFragment as OrderListFragment
import app.dashboard.PaymentMethodFragment
import app.dashboard.ShippingMethodFragment
import app.databinding.AdditionalFieldsBinding
import app.utils.PriceFormatter
import app.viewmodel.AuthViewModel
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData

/**
 * Click listener shared by several screens; [action] selects what is done with [target].
 */
class ViewClickListener(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // This bare cast lets the rest of the branch use target as AMSPostListView. Any
                // other type throws ClassCastException here.
                target as AMSPostListView
                target.isGridView = false
                val listViewIcon = target.ivListToggle
                // The list icon gets the selected drawable and the grid icon the unselected one.
                // Missing icons are skipped, but the mode flag and refresh still apply.
                listViewIcon?.setImageDrawable(target.loadDrawable(R.drawable.menu_list_select))
                val gridViewIcon = target.ivGridToggle
                gridViewIcon?.setImageDrawable(target.loadDrawable(R.drawable.menu_grid))
                Log.i("Base Library", "Inside List")
                target.refreshLayoutState()
            }
            1 -> {
                val menu = target as AMSNewSliderMenu
                menu.callback?.onMenuClose()
            }
            2 -> {
                val bar = target as AMSTitleBar
                try {
                    // A null searchText makes !! throw into the outer catch, so the listener is
                    // not told. Listener failures are caught separately, so the text stays
                    // cleared.
                    bar.searchText!!.text.clear()
                    try {
                        bar.listener?.onSearchCleared()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            3 -> {
                val fragment = target as AdditionalFieldsFragment
                val fragmentView = fragment.view
                // The keyboard is hidden only when the fragment has a view and is attached to an
                // activity.
                if (fragmentView != null) {
                    val activity = fragment.activity
                    if (activity != null) {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(fragmentView.windowToken, 0)
                    }
                }
                // The non-short-circuit or evaluates both flags, and either one being true picks
                // registration. The branches are tried in order: registration, isEnabled,
                // configFlag, then the shipping fallback.
                if (fragment.isAvailable or fragment.isSubmitting) {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val billing = ApiData.getBilling(fragment.requireContext())
                    // Without stored billing, nothing follows the keyboard hiding and the progress
                    // bar stays hidden.
                    if (billing != null) {
                        (fragment.binding as AdditionalFieldsBinding).progressBar.visibility = View.VISIBLE
                        val viewModel = fragment.viewModel as AuthViewModel
                        // Requires the register API URL to be configured. A null anywhere in this
                        // chain throws before register is called.
                        val apiUrl = fragment.defaultData.api_version_info?.api_ams_wc_register?.apiUrl!!
                        // The request carries the billing email and names with register_type "0"
                        // and empty password, social and phone fields. Shipping is added only when
                        // it is stored.
                        val map = HashMap<String, Any?>()
                        map["email"] = billing.email
                        map["password"] = ""
                        map["first_name"] = billing.first_name
                        map["last_name"] = billing.last_name
                        map["register_type"] = "0"
                        map["social_access_token"] = ""
                        map["social_id"] = ""
                        map["phone"] = ""
                        map["billing"] = billing
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        val shipping = ApiData.getShipping(fragment.requireContext())
                        if (shipping != null) {
                            map["shipping"] = shipping
                        }
                        viewModel.register(apiUrl, map)
                    }
                } else if (fragment.isEnabled) {
                    fragment.loadUserProfile()
                } else if (PriceFormatter.configFlag) {
                    // The total is compared exactly with 0f. For example, 0.0 opens the order list
                    // with order_status "processing", while 12.5 opens PaymentMethodFragment.
                    if (fragment.orderTotal == 0f) {
                        // Nothing to pay: go straight to the processing orders
                        val orderListFragment = OrderListFragment()
                        val bundle = Bundle()
                        bundle.putString("order_status", "processing")
                        orderListFragment.arguments = bundle
                        fragment.navigateTo(orderListFragment)
                    } else {
                        fragment.navigateTo(PaymentMethodFragment())
                    }
                } else {
                    // Reached only when none of the earlier flags is set.
                    fragment.navigateTo(ShippingMethodFragment())
                }
            }
            else -> {
                val fragment2 = target as DashboardFragment
                // The new CategoryPostsFragment receives is_sticky = true in its arguments bundle.
                fragment2.navigateTo(CategoryPostsFragment().apply { arguments = Bundle().apply { putBoolean("is_sticky", true) } })
            }
        }
    }
}
