/*
 * A click action that opens the account action sheet in logout mode. It passes "logout" under
 * bottom_sheet_screen and shows the sheet on the activity's fragment manager. It then sets a
 * GuestSessionHandler, built from both compose states and the account fragment, as the sheet's
 * viewModelFactory.
 */
package app.dashboard

import android.os.Bundle
import androidx.compose.runtime.MutableState

class LogoutSheetOpener(
    val textState: MutableState<String>,
    val flagState: MutableState<Boolean>,
    val fragment: AccountFragment
) : () -> Unit {
    override fun invoke() {
        val accountActionSheet = AccountActionSheet()
        val bundle = Bundle()
        bundle.putString("bottom_sheet_screen", "logout")
        accountActionSheet.arguments = bundle
        val fragment = this.fragment
        accountActionSheet.show(fragment.requireActivity().supportFragmentManager, accountActionSheet.tag)
        accountActionSheet.viewModelFactory = GuestSessionHandler(textState, flagState, fragment)
    }
}
