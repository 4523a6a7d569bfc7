/*
 * Dismisses the owning profile fragment's logout dialog, whatever dialog or button raised the
 * click. That field must be set by the time the button is pressed.
 */
package app.dashboard;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final ProfileFragment owner;

    public DialogDismissClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface it, int witch) {
        ProfileFragment fragment = owner;
        Dialog dialog = fragment.logoutDialog;
        dialog.dismiss();
    }
}
