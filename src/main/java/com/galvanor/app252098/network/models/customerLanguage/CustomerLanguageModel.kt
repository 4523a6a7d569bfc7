package com.galvanor.app252098.network.models.customerLanguage

/**
 * A language the app offers: name (in English), title (in the language itself), code ("pt-BR")
 * and systemCode ("pt_BR").
 */
class CustomerLanguageModel(
    @JvmField val name: String,
    val title: String,
    val code: String,
    val systemCode: String,
) {
    /** Whether the list shows it selected. */
    @JvmField
    var isChecked: Boolean = false

    fun getName(): String = name

    fun setChecked(checked: Boolean) {
        isChecked = checked
    }
}
