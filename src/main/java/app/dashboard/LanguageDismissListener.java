/*
 * When the language dialog is dismissed, the languages adapter is told that its whole data set
 * changed. Every list row then redraws from the adapter's current data, whatever was changed while
 * the dialog was open.
 */
package app.dashboard;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import app.product.ui.LanguagesAdapter;

public final class LanguageDismissListener implements DialogInterface.OnDismissListener {
    public final LanguagesAdapter languageAdapter;

    public LanguageDismissListener(LanguagesAdapter languagesAdapter) {
        languageAdapter = languagesAdapter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        RecyclerView.Adapter adapter = languageAdapter;
        adapter.notifyDataSetChanged();
    }
}
