package com.galvanor.app252098.network.models.checkoutFields

/** A choice of a multiselect field. */
class MultipleOptionData(val name: String, var isSelected: Boolean)
