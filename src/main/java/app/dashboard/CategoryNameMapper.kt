/*
 * Function object mapping a dashboard Category to its name, returned as a nullable String.
 */
package app.dashboard

import com.galvanor.app252098.network.models.asyncDashboard.Category

object CategoryNameMapper : (Category) -> String? {
    override fun invoke(category: Category) = category.name
}
