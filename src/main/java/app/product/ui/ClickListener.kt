/*
 * Serves as one click handler whose behavior depends on an integer eventType, with target and data
 * cast to whatever that branch expects. Type 0 calls an (id, name) callback for a Value. Type 1
 * opens CategoryPostsFragment from a DashboardFragment. Type 2 records a selected product and
 * opens AttributeFragment. Any other number posts a TextView's text to a
 * VariationSelectionFragment's shared view model and notifies HomeActivity. Nothing checks the
 * types when the listener is built, so a mismatched target or data throws ClassCastException only
 * when the view is tapped.
 */
package app.product.ui

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.ui.activities.HomeActivity
import app.dashboard.CategoryPostsFragment
import app.dashboard.DashboardFragment
import app.dashboard.AttributeFragment
import app.dashboard.VariationSelectionFragment

class ClickListener(
    private val target: Any,
    private val eventType: Int,
    private val data: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (eventType) {
            0 -> {
                // The numeric id is passed as a String, and a null name becomes empty.
                val value = data as Value
                (target as (String, String) -> Unit).invoke(
                    value.id.toString(),
                    value.name ?: ""
                )
            }

            1 -> (target as DashboardFragment).apply {
                val eachValue = data as DashboardDataItem
                // The label has its HTML stripped before it is stored as "postTitle". This path
                // always sets is_sticky to true.
                navigateTo(
                    CategoryPostsFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                "postTitle",
                                Html.fromHtml(
                                    eachValue.label ?: "",
                                    Html.FROM_HTML_MODE_LEGACY
                                ).toString()
                            )
                            putBoolean("is_sticky", true)
                        }
                    })
            }

            2 -> (target as AttributeFragment).apply {
                val value = data as Value
                // Shared ApiData instance, created on first use
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val apiData = ApiData.instance!!
                // The selected product is stored before navigating, and its id also travels in the
                // new fragment's arguments as "product_id".
                ApiData.setSelectedProduct(requireContext(), value, "")
                navigateTo(AttributeFragment().apply {
                    arguments = Bundle().apply {
                        putInt("product_id", value.id)
                    }
                })
            }

            else -> (target as VariationSelectionFragment).apply {
                // The text currently shown in the tapped TextView becomes the LiveData value.
                // Assigning value directly works here because click callbacks run on the main
                // thread.
                val view = data as TextView
                val variationDetailViewModel = sharedViewModel
                variationDetailViewModel.errorMessageLiveData.value =
                    view.text.toString()
                (requireActivity() as HomeActivity).onVariationSelected(this)
            }
        }

    }
}
