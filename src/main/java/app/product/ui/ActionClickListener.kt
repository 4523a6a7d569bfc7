/*
 * Dispatches a click to one of three actions chosen by clickAction, casting viewModel and value to
 * whatever that branch expects. Action 0 hands value to viewModel as a page-selection callback.
 * Action 1 clears the coupons on a CartFragment2 and shows a zero discount. Any other number
 * stores a dashboard item's page list as JSON and opens a PageListFragment from a
 * DashboardFragment. The arguments must match the branch, or a cast throws.
 */
package app.product.ui

import android.os.Bundle
import android.text.Html
import android.view.View
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.settings.SettingsData
import com.google.gson.Gson
import app.dashboard.CartFragment2
import app.dashboard.DashboardFragment
import app.dashboard.PageListFragment
import databinding.CartBinding
import app.utils.PriceFormatter

class ActionClickListener(
    private val viewModel: Any?,
    private val clickAction : Int,
    private val value : Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(clickAction) {
            0 ->{
                // PagesAdapter uses this branch, passing its onPageSelected lambda as viewModel
                // and the tapped page as value.
                val onPageSelected = viewModel as (Value) -> Unit
             onPageSelected(value as Value)
            }
            1 ->{
                val listener = (viewModel as CartFragment2)
                val settingsData = value as SettingsData?
                listener.cartViewModel.appliedCoupons.clear()
                listener.cartViewModel.discount.value = 0F
                // A zero amount goes through the same formatter and decoded currency symbol as
                // real prices, so the cleared discount looks like any other price. A null
                // settingsData throws here.
                val cartTotals = PriceFormatter.formatPrice("0.0",
                    settingsData!!, Html.fromHtml(listener.defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString())
                (listener.binding as CartBinding).tvDiscount.text =
                 Html.fromHtml("-$cartTotals", Html.FROM_HTML_MODE_COMPACT)
                // Runs after the coupon list and discount are cleared, so it sees the reset state.
                listener.updateTotal()
            }
            else ->{
                val fragment = viewModel as DashboardFragment
                val dashboardData = value as DashboardDataItem
                // Makes sure the shared ApiData instance exists
                ApiData.getInstance()
                val context = fragment.requireContext()
                val data = dashboardData.value as ArrayList<Value>
                val searchValue = Gson().toJson(data)
                // Mode 0 is Context.MODE_PRIVATE. apply() updates the in-memory preferences at
                // once and writes to disk in the background, so the list is already stored when
                // navigation starts.
                val editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit()
                editor.putString("more_pages", searchValue)
                editor.apply()
                val moreFragment: PageListFragment = PageListFragment()
                val bundle = Bundle()
                // Only the flag and title travel in the arguments; the page list itself goes
                // through the preferences above.
                bundle.putBoolean("open_more_pages", true)
                bundle.putString("postTitle", fragment.getString(R.string.all_pages))
                moreFragment.setArguments(bundle)
                fragment.navigateTo(moreFragment)
            }
        }
    }

}
