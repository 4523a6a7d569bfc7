/*
 * Opens a dashboard page either in a web view or as a native post, chosen by the CMS web-view flag
 * in the theme settings.
 */
package app.dashboard

import android.os.Bundle
import com.galvanor.app252098.network.models.asyncDashboard.Value

internal class OpenPageFunction(
    private val fragment: DashboardFragment
) : (Value) -> Unit {
    override fun invoke(page: Value) {
        // A flag value of 1 selects the web view. The !! throws if the flag or any settings level
        // above it is null.
        val pageFragment = if (fragment.defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()!! == 1) {
            WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("url",page.link)
                }
            }
        } else {
            PostDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("pageId", page.id.toString())
                    putString("pageTitle", page.title.rendered)
                }
            }
        }

        this.fragment.navigateTo(pageFragment)
    }
}
