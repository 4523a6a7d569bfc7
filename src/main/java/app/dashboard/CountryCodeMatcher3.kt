/*
 * Tests whether a country item's code equals the string the shared reference holds, read fresh on
 * every call, so later changes to the reference are seen.
 */
package app.dashboard

import com.galvanor.app252098.network.models.countries.CountryDataItem
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class CountryCodeMatcher3(private val code: Ref.ObjectRef<String>) : Lambda<Boolean>(1),
    (CountryDataItem) -> Boolean {
    override fun invoke(item: CountryDataItem): Boolean {
        return item.code == code.element
    }
}
