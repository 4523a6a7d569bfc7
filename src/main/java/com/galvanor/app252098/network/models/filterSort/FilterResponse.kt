package com.galvanor.app252098.network.models.filterSort

/** A product filter of a category (get_product_attributes_and_terms): an attribute with its terms. */
class FilterResponse(
    val id: String? = null,
    val label: String? = null,
    val values: List<FilterValue> = emptyList(),
)

/** One term of a [FilterResponse]. */
class FilterValue(
    val term_id: Int = 0,
    val label: String? = null,
)
