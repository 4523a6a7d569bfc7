/*
 * Wraps a no-argument lambda as a function object, so each invoke runs that lambda once.
 */
package app.dashboard

class ActionRunner(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
