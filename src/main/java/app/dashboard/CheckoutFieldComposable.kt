/*
 * Forwards every call to owner.logoutContent with the stored flags plus bit 1 set, and ignores k.
 */
package app.dashboard

import q0.j_2

class CheckoutFieldComposable(
    private val owner: AccountActionSheet,
    private val changedFlags: Int
) :(j_2, Int) -> Unit{
    override fun invoke(composer: j_2, k: Int) {
        owner.logoutContent(composer, changedFlags or 1)
    }

}
