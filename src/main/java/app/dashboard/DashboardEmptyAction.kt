/*
 * Function object that does nothing when invoked, for use as a no-op callback.
 */
package app.dashboard

object DashboardEmptyAction : () -> Unit {
    override fun invoke() {}
}
