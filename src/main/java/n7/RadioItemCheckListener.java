/*
 * Tracks which radio button in a RadioItemHolder is selected, unchecks the one chosen before, and
 * reports the newly checked menu item to the holder's callback.
 */
package n7;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import common.Checks;

import o7.MenuItem;

public final class RadioItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RadioItemHolder holder;
    public final MenuItem        item;

    public RadioItemCheckListener(RadioItemHolder radioItemHolder, MenuItem menuItem) {
        this.holder = radioItemHolder;
        this.item = menuItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RadioItemHolder radioItemHolder = this.holder;
        Checks.checkNotNullParameter(radioItemHolder, "this$0");
        MenuItem menuItem = this.item;
        Checks.checkNotNullParameter(menuItem, "$item");
        // Unchecking the previous button below fires its listener with isChecked false; returning
        // early here keeps that event from reporting anything.
        if (!isChecked) {
            return;
        }
        CompoundButton previousButton = radioItemHolder.selectedButton;
        if (previousButton != null) {
            previousButton.setChecked(false);
        }
        // The cast assumes this listener is attached only to RadioButtons.
        radioItemHolder.selectedButton = (RadioButton) compoundButton;
        radioItemHolder.callback.invoke(menuItem);
    }
}
