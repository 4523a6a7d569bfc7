/*
 * Sorts dashboard items in ascending order of position converted to Int; any element that is not a
 * DashboardDataItem makes the cast throw.
 */
package app.dashboard

import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem

class DashboardPositionComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) =
        compareValues((a as DashboardDataItem).position.toInt(), (b as DashboardDataItem).position.toInt())
}
