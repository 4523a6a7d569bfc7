/*
 * Callback that clears the sheet's state, then tells its view model factory, if set, that the
 * session was cleared.
 */
package app.dashboard

class ChatReloadAction(private val  owner: AccountActionSheet) : () -> Unit {

    override fun invoke() {
        owner.clearState()
        owner.viewModelFactory?.onSessionCleared()
    }
}
