/*
 * A no-argument action that does nothing when invoked.
 */
package app.dashboard

class NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
