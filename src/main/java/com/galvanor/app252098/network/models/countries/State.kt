package com.galvanor.app252098.network.models.countries

/** A state of a country, by code ("CA") and name. */
class State(val code: String = "", val name: String = "")
