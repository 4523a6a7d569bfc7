package com.galvanor.app252098.network.models.checkoutFields

import android.content.Context

/** An extra checkout field and what the customer entered in it. */
class CustomCheckoutField(
    /** text, password, date, textarea, checkbox, multiselect, select, radio or heading. */
    val type: String? = null,
    val label: String? = null,
    val placeholder: String? = null,
    /** The choices of a select, multiselect or radio field. */
    val options: List<String>? = null,
    /** Input checks of a text field, e.g. ["email"] or ["number"]. */
    val validate: List<String>? = null,
) {
    /** Not in the JSON. */
    @JvmField
    var userInput: String? = null

    fun setUserInput(value: String) {
        userInput = value
    }

    /** The field's label and the kind of input it takes: number, email, password or null. */
    @Suppress("UNUSED_PARAMETER")
    fun getCustomField(context: Context): CustomField =
        CustomField(label, if (type == "password") type else validate?.firstOrNull())

    class CustomField(val fieldName: String?, val fieldType: String?)
}
