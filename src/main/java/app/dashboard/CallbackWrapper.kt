/*
 * Function object that runs the held callback each time it is invoked.
 */
package app.dashboard

class CallbackWrapper(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
