package com.galvanor.app252098.network.models.checkoutFields

/** The checkout field editor's extra fields; null when none are set up. */
class CheckoutFieldData(val checkout_additional_fields: List<CustomCheckoutField>? = null)
