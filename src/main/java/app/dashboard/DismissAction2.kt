/*
 * A no-argument callback that dismisses the sheet, then notifies its factory if one is set.
 */
package app.dashboard

import kotlin.jvm.internal.Lambda

internal class DismissAction2(private val dialog: AccountActionSheet) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        dialog.dismiss()
        dialog.viewModelFactory?.onDismissed()
    }
}
