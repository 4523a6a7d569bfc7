package app.callbacks

/**
 * What a bottom sheet's buttons report to the screen that opened it (AccountActionSheet's logout
 * and delete sheets): confirmed, guest login chosen, cancelled, dismissed, or the session or fields
 * to clear.
 */
interface SessionCallback {
    fun onConfirm() {}
    fun onGuestLoginSelected() {}
    fun onCancel() {}
    fun onDismissed() {}
    fun onSessionCleared() {}
    fun clear() {}
}
