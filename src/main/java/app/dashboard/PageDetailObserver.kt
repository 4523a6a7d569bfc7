/*
 * Shows a page-detail API result in PostDetailFragment. Any ApiResult hides the progress bar. On
 * success with at least one page, the theme's web-view setting chooses between opening the first
 * page's link in a WebViewFragment and filling the content list with two rows from that page. A
 * network failure shows the timeout image.
 */
package app.dashboard

import android.os.Bundle
import androidx.lifecycle.Observer
import app.network.ApiResult
import com.galvanor.app252098.network.models.pageDetailResponse.PageDetailResponse
import com.galvanor.app252098.ui.activities.HomeActivity
import app.databinding.PostDetailBinding
import app.extensions.hide
import app.extensions.isTrue
import app.extensions.show
import app.extensions.toDisplayText
import com.obvomex.baselibrary.pageview.PageAdapter
import com.obvomex.baselibrary.pageview.PageItem

class PageDetailObserver(private val fragment: PostDetailFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val res = value as? ApiResult<*> ?: return
        val b = fragment.binding

        run {
            b.progressBar.hide()

            when (res) {
                is ApiResult.Success -> {
                    b.ivTimeout.hide()

                    val pages = res.value as PageDetailResponse
                    // An empty response only hides the progress bar and timeout image.
                    if (!pages.isEmpty()) {
                        val webViewFlag = fragment.defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool
                        // When the web-view setting is absent, neither branch runs and the content
                        // list stays as it was.
                        if (webViewFlag != null) {
                            if (webViewFlag.isTrue()) {
                                val wv = WebViewFragment()
                                // This b is a Bundle scoped to the web-view branch; in the else
                                // branch b is still the fragment's binding.
                                val b = Bundle()
                                // Only the first page's link is passed, under the "url" argument
                                // key.
                                b.putString("url", pages[0].link)
                                // Next the host, cast to HomeActivity, gets loadFragment with this
                                // fragment before navigateTo opens the web view; the cast throws
                                // if the host is another activity.
                                wv.arguments = b

                                (fragment.requireActivity() as HomeActivity).loadFragment(fragment)
                                fragment.navigateTo(wv)
                            } else {
                                val adapter = PageAdapter()
                                val item = PageItem().apply {
                                    // Row 0 gets type 1 and the first page's rendered title passed
                                    // through toDisplayText.
                                    this.type = 1
                                    this.text = pages[0].title.rendered.toDisplayText()
                                }
                                adapter.add(0, item)

                                val item2 = PageItem().apply {
                                    this.type = 14
                                    // Row 1 gets the raw rendered content only when hasPage() is
                                    // true; otherwise it keeps PageItem's default text.
                                    if (pages.hasPage()) {
                                        this.text = pages[0].content.rendered
                                    }
                                }
                                adapter.add(1, item2)

                                // The adapter is set first and refresh runs after, so the list
                                // draws the two new rows.
                                b.contentList.setViewAdapter(adapter)
                                b.contentList.refresh()
                            }
                        }
                    }
                }
                is ApiResult.Failure -> {
                    // Show the timeout image on network errors
                    if (res.isNetworkError) {
                        b.ivTimeout.show()
                    }
                }
            }
        }
    }
}
