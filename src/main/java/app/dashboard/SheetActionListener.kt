package app.dashboard

/**
 * What a bottom sheet's buttons report to the screen that opened it (AccountActionSheet's logout
 * and delete sheets): confirmed, cancelled, dismissed, or the session or fields to clear.
 */
interface SheetActionListener {
    fun onConfirm() {}
    fun onCancel() {}
    fun onDismissed() {}
    fun onSessionCleared() {}
    fun clear() {}
}
