/*
 * Closes the fragment, then calls onDismiss on its viewModelFactory if non-null.
 */
package app.dashboard

class DismissAction(
    val fragment: CheckoutFieldContent
) : () -> Unit {
    override fun invoke() {
        fragment.close()
        fragment.viewModelFactory?.onDismiss()
    }
}
