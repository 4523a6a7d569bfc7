/*
 * Turns a blog-categories API result into page-list rows for CategoryPagesFragment. On success it
 * hides the timeout image, builds one CategoryItem per category, replaces the fragment's
 * categories list and hands it to the page list view. A network failure shows the timeout image.
 * Other failures, and values that are not ApiResult, change nothing.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.network.ApiResult
import com.galvanor.app252098.network.models.blogCategories.BlogCategories
import com.galvaNor.app252098.databinding.FragmentCategoryBinding
import com.obvomex.baselibrary.pagelist.CategoryItem

class BlogCategoriesObserver(private val fragment: CategoryPagesFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val res = value as? ApiResult<*> ?: return

        // Throws ClassCastException if the fragment's binding is not a FragmentCategoryBinding.
        val binding = fragment.binding as FragmentCategoryBinding
        when (res) {
            is ApiResult.Success -> {
                binding.ivTimeout.visibility = View.GONE
                val categories = res.value as BlogCategories

                val categoryItems = ArrayList<CategoryItem>()
                categories.forEach { category ->
                    val categoryItem = CategoryItem()
                    categoryItem.title = category.name
                    // Numeric fields become strings, e.g. term_id 12 with parent 0 gives id "12"
                    // and parent "0".
                    categoryItem.id = category.term_id.toString()
                    categoryItem.parent = category.parent.toString()
                    categoryItems.add(categoryItem)
                }

                // The old list object is emptied before the field is replaced, so any other
                // reference to it also sees it empty.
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
