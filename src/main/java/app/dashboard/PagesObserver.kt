/*
 * Fills the page list screen from the pages result, and any non-null result hides the progress
 * bar. On success the pages are sorted by title, appended to the fragment's pages list and turned
 * into list items. On a network failure the list shows its empty state.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import com.obvomex.baselibrary.pagelist.CategoryItem
import app.extensions.toDisplayText
import app.network.ApiResult
import com.galvanor.app252098.network.models.pagesData.PagesData

internal class PagesObserver(private val fragment: PageListFragment) : Observer<ApiResult<*>?> {

    override fun onChanged(response: ApiResult<*>?) {
        response?.let {
            fragment.binding.progressBar.visibility = View.GONE
            if (response is ApiResult.Success<*>) {
                val pageData = response.value as PagesData

                if (pageData.size > 1) {
                    pageData.sortWith(PageTitleComparator())
                }
                // Appends rather than replaces, so a repeated success adds the same pages again.
                fragment.pages.addAll(pageData)

                var items = mutableListOf<CategoryItem>()
                pageData.forEach {
                    val categoryItem = CategoryItem().apply {
                        title = it.title?.rendered.toDisplayText()
                        id = it.id.toString()
                        parent = it.parent.toString()
                    }
                    items.add(categoryItem)
                }
                with(fragment.binding) {
                    amsPageListView.setItems(items)
                }
            } else if (response is ApiResult.Failure) {
                // Other failures leave the list as it was, with only the progress bar hidden.
                if (response.isNetworkError) {
                    with(fragment.binding) {
                        amsPageListView.showEmptyState()
                    }
                }
            }
        }
    }
}
