/*
 * Turns a custom page-list API result into rows for CategoryPagesFragment, reading each page's
 * name, id and parent. On success the timeout image is hidden, the fragment's categories list is
 * replaced and the page list view shows it. A network failure shows the timeout image; other
 * failures and values that are not ApiResult change nothing.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.network.ApiResult
import com.galvanor.app252098.network.models.customApi.pages.CustomPageList
import com.galvaNor.app252098.databinding.FragmentCategoryBinding
import com.obvomex.baselibrary.pagelist.CategoryItem

class CustomPageListObserver(private val fragment: CategoryPagesFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val res = value as? ApiResult<*> ?: return

        // Throws ClassCastException if the fragment's binding is not a FragmentCategoryBinding.
        val binding = fragment.binding as FragmentCategoryBinding
        when (res) {
            is ApiResult.Success -> {
                binding.ivTimeout.visibility = View.GONE
                val pages = res.value as CustomPageList

                val categoryItems = ArrayList<CategoryItem>()
                pages.forEach { page ->
                    val categoryItem = CategoryItem()
                    categoryItem.title = page.name
                    // A page with id 42 and parent 5 yields id "42" and parent "5".
                    categoryItem.id = page.id.toString()
                    categoryItem.parent = page.parent.toString()
                    categoryItems.add(categoryItem)
                }

                // Clearing first empties the previous list object, so any other reference to it
                // sees it empty.
                fragment.categories.clear()
                fragment.categories = categoryItems
                binding.amsPageListView.setItems(categoryItems)
            }
            is ApiResult.Failure -> {
                if (res.isNetworkError) {
                    binding.ivTimeout.visibility = View.VISIBLE
                }
            }
        }
    }
}
