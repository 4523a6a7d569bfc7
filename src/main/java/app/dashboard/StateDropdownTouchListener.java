/*
 * On touch, focuses the state field and opens its dropdown, then decides whether the touch is
 * consumed from the view model's country data. The dropdown is opened in every case, before the
 * decision is made.
 */
package app.dashboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.galvanor.app252098.network.models.countries.State;

import java.util.Collection;

import app.viewmodel.CheckoutViewModel2;
import base.BaseFragment;

public final class StateDropdownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView stateInput;
    public final CheckoutFieldsFragment owner;

    public StateDropdownTouchListener(AutoCompleteTextView stateInput, CheckoutFieldsFragment owner) {
        this.stateInput = stateInput;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View it, MotionEvent event) {
        BaseFragment fragment = owner;
        AutoCompleteTextView input = stateInput;
        input.requestFocus();
        input.showDropDown();

        // A null country name would throw here, because length is read straight from it.
        int length = ((CharSequence) ((CheckoutViewModel2) fragment.getViewModel()).getCountryData().countryName).length();
        boolean consumed = false;
        // With a country set but no states for it, the touch is not consumed
        if (length != 0) {
            // Example: with the country name set and an empty states list, the listener returns
            // false; with no country name, or with at least one state, it returns true.
            Collection<State> states = (Collection) ((CheckoutViewModel2) fragment.getViewModel()).getCountryData().states;
            if (states == null || states.isEmpty()) {
                return consumed;
            }
        }
        return true;
    }
}
