package common;

import android.app.Dialog;
import android.view.View;

/**
 * A button that closes the dialog it sits in (the multi-select popup's Cancel, kind 2).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((Dialog) target).dismiss();
    }
}
