package app.util

/** Told when the builder's admin API no longer accepts the stored token. */
interface LogoutListener {
    fun onLoginError()
}
