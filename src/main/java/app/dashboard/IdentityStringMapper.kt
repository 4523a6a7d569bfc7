/*
 * Returns the given string unchanged, as a String-to-String function object.
 */
package app.dashboard

class IdentityStringMapper : (String) -> String {
    override fun invoke(it: String): String {
        return it
    }
}
