package com.galvanor.app252098.network.models.payments

/** A payment gateway of the store, e.g. id "cod". */
class PaymentMethodResponse(
    val id: String? = null,
    val method_title: String? = null,
)
