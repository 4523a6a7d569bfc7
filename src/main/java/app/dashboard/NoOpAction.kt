package app.dashboard

/**
 * Callback that does nothing.
 */
internal object NoOpAction : Function0<Unit> {
    /**
     * One shared instance serves wherever a callback is required but nothing should happen.
     */
    override fun invoke() {
    }
}
