/*
 * Filters a fixed option list on every change of search text, hands the matches to the adapter and
 * makes the results list visible; submitting adds no behaviour.
 */
package app.dashboard

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.base.ItemAdapter
import com.galvanor.app252098.network.models.checkoutFields.MultipleOptionData

class MultipleOptionSearchListener(
    private val recyclerView: RecyclerView,
    private val list: ArrayList<MultipleOptionData>,
    private val resultCallback: ItemAdapter<MultipleOptionData>,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(query: String?): Boolean {
        recyclerView.visibility = View.VISIBLE

        val optionList = ArrayList<MultipleOptionData>()

        for (element in list) {
            // Matching is a case-sensitive substring test; a null query becomes empty text, which
            // every name contains, so all options are shown.
            if (element.name.contains(query ?: "", false)) {
                optionList.add(element)
            }
        }
        resultCallback.setItems(optionList)
        return false
    }
}
