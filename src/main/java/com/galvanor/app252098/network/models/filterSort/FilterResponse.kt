package com.galvanor.app252098.network.models.filterSort

/** A product filter of a category; no field of it is read. */
class FilterResponse
