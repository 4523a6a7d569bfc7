/*
 * Maps a category to its id as a string, e.g. id 7 gives "7".
 */
package app.dashboard

import com.galvanor.app252098.network.models.asyncDashboard.Category

class CategoryIdMapper : (Category) -> String {
    override fun invoke(it: Category): String {
        return it.id.toString()
    }
}
