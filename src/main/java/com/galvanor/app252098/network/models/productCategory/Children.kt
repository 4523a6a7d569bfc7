package com.galvanor.app252098.network.models.productCategory

/** A subcategory with its own subcategories. */
class Children(
    val term_id: Int = 0,
    val name: String? = null,
    val parent: Int = 0,
    val children: List<Children>? = null,
)
