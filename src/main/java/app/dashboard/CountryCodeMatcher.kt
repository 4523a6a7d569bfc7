/*
 * A predicate that matches a country item whose code equals the value in the shared reference,
 * read afresh on every call.
 */
package app.dashboard

import com.galvanor.app252098.network.models.countries.CountryDataItem
import kotlin.jvm.internal.Ref

class CountryCodeMatcher(val expectedCode: Ref.ObjectRef<String>) : (CountryDataItem) -> Boolean {
    override fun invoke(match: CountryDataItem): Boolean {
        return match.code == expectedCode.element
    }
}
