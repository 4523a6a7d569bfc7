/*
 * Orders pages by their rendered title; compareValues puts a null title before any non-null one.
 */
package app.dashboard

import com.galvanor.app252098.network.models.pagesData.PagesDataItem
import java.util.Comparator

internal class PageTitleComparator : Comparator<PagesDataItem> {
    override fun compare(page1: PagesDataItem, page2: PagesDataItem): Int {
        return compareValues(page1.title?.rendered, page2.title?.rendered)
    }
}
