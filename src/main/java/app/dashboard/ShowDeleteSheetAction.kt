/*
 * Opens AccountActionSheet with "delete" under the "bottom_sheet_screen" argument on the
 * activity's fragment manager, then attaches a DeleteAccountListener bound to the AccountFragment.
 */
package app.dashboard

import android.os.Bundle

class ShowDeleteSheetAction(private val fragment: AccountFragment) : () -> Unit {

    override fun invoke() {

        val accountActionSheet = AccountActionSheet()
        val bundle = Bundle()
        bundle.putString("bottom_sheet_screen", "delete")
        accountActionSheet.setArguments(bundle)

        // getTag() on a sheet not yet added returns null, so the sheet is shown without a tag.
        accountActionSheet.show(
            fragment.requireActivity().supportFragmentManager, accountActionSheet.getTag()
        )
        accountActionSheet.viewModelFactory = DeleteAccountListener(fragment)
    }
}
