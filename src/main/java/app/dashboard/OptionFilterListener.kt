/*
 * Filters multiple-choice options as the user types in a SearchView and pushes the matches into an
 * ItemAdapter shown by the given RecyclerView.
 */
package app.dashboard

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.galvanor.app252098.network.models.checkoutFields.MultipleOptionData
import app.base.ItemAdapter

class OptionFilterListener constructor(
    private val recyclerView: RecyclerView,
    private val options: ArrayList<MultipleOptionData>,
    private val adapter: ItemAdapter<MultipleOptionData>
) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {

        // The list is made visible on every text change, even when nothing matches.
        recyclerView.visibility = View.VISIBLE

        var types = ArrayList<MultipleOptionData>()
        // Matching is a case-sensitive substring test on name and keeps the original order. A null
        // or empty query keeps every option; for example, "Re" matches "Red" but not "red".
        options.forEach { type ->
            if (type.name.contains(newText ?: "")) {
                types.add(type)
            }
        }
        adapter.setItems(types)

        // Returning false leaves the SearchView's default handling in place, and submitting adds
        // nothing extra.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }
}
