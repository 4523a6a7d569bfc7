package app.dashboard

/** The text of a form field as it is sent: the text itself, or "" for none. */
fun String?.validate(): String = this ?: ""
