/*
 * Cancels whichever dialog raised the click, whatever button was pressed.
 */
package app.dashboard;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public DialogCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int witch) {
        dialog.cancel();
    }
}
