/*
 * Predicate that matches a country item whose code exactly equals the given target code.
 */
package app.dashboard

import com.galvanor.app252098.network.models.countries.CountryDataItem

class CountryCodeMatcher4(private val targetCode: String) : (CountryDataItem) -> Boolean {
    override fun invoke(item: CountryDataItem) = item.code == targetCode
}
