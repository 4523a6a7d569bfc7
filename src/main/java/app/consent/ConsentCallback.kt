package app.consent

/**
 * Interface for consent callbacks
 */

interface ConsentCallback {
    /**
     * Neither method receives consent details; the choice is carried by which one is called.
     */
    fun onAccept()
    fun onDismiss()
}
