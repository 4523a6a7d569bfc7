/*
 * Sends the user from the orders screen to the dashboard when the stored flag says logged in, and
 * to the login screen otherwise. The flag is fixed when the listener is built; it is not read
 * again at click time.
 */
package app.dashboard;

import android.view.View;

import app.base.BaseFragment;

public final class LoginNavigationClickListener implements View.OnClickListener {
    public final boolean loggedIn;
    public final MyOrdersFragment owner;

    public LoginNavigationClickListener(boolean loggedIn, MyOrdersFragment owner) {
        this.loggedIn = loggedIn;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        boolean showDashboard = loggedIn;
        MyOrdersFragment fragment = owner;
        BaseFragment target;

        if (showDashboard) {
            target = new DashboardFragment();
        } else {
            target = new LoginFragment();
        }

        fragment.navigateTo(target);
    }
}
