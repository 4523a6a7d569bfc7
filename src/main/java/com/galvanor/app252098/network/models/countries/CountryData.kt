package com.galvanor.app252098.network.models.countries

/** The store's countries (GET get_countries). */
class CountryData : ArrayList<CountryDataItem>()

/** A country by code ("US") and name, with its states. */
class CountryDataItem(
    val code: String = "",
    val name: String = "",
    val states: List<State> = emptyList(),
)
