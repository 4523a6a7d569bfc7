/*
 * Opens the transaction result screen and passes the stored success flag under the is_success key.
 * The flag is fixed when the runnable is built, so it reports the outcome known at that moment,
 * even if run is called later.
 */
package app.dashboard;

import android.os.Bundle;

import app.base.BaseFragment;

public final class ShowResultRunnable implements Runnable {
    public final ProcessingOrderFragment owner;
    public final boolean success;

    public ShowResultRunnable(ProcessingOrderFragment owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public final void run() {
        BaseFragment fragment = owner;
        TransactionResultFragment resultFragment = new TransactionResultFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_success", success);
        resultFragment.setArguments(arguments);
        fragment.navigateTo(resultFragment);
    }
}
