package com.galvanor.app252098.network.models.variations

/** The variations of a variable product. */
class VariationsData : ArrayList<Any?>()
