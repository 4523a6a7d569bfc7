/*
 * Sorts items, each cast to AppMonetizationDataItem, ascending by ad_position parsed as an
 * integer, so "2" comes before "10".
 */
package app.network

import com.galvanor.app252098.network.models.defaultData.AppMonetizationDataItem

class AdPositionComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(
            Integer.parseInt((first as AppMonetizationDataItem).ad_position),
            Integer.parseInt((second as AppMonetizationDataItem).ad_position)
        )
    }
}
