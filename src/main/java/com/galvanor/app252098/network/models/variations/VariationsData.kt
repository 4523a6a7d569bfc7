package com.galvanor.app252098.network.models.variations

import com.galvanor.app252098.network.models.asyncDashboard.Value

/** The variations of a variable product. */
class VariationsData : ArrayList<Value>()
