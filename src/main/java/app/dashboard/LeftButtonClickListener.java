/*
 * On a dialog button press, stops the processing order fragment's poll, redirect countdown and
 * timeout timers, then lets the fragment handle the stored title bar button. The timers are
 * cancelled first so none of them fires after the button is handled.
 */
package app.dashboard;

import android.content.DialogInterface;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

public final class LeftButtonClickListener implements DialogInterface.OnClickListener {
    public final ProcessingOrderFragment owner;
    public final AMSTitleBar.LeftButton leftButton;

    public LeftButtonClickListener(ProcessingOrderFragment owner, AMSTitleBar.LeftButton leftButton) {
        this.owner = owner;
        this.leftButton = leftButton;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProcessingOrderFragment fragment = owner;
        AMSTitleBar.LeftButton button = leftButton;
        fragment.pollTimer.cancel();
        fragment.redirectCountdown.cancel();
        fragment.timeoutTimer.cancel();
        fragment.handleTitleBarButton(button, fragment);
    }
}
