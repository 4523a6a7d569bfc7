/*
 * Cancels whichever dialog raised the click. The button that was pressed is ignored.
 */
package app.dashboard;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int witch) {
        dialog.cancel();
    }
}
