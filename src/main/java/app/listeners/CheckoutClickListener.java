/*
 * Handles two kinds of click, chosen by the action code given at construction. With 0 it lowers a
 * row's quantity by one and reports the new count through the adapter's onQuantityChange callback.
 * With any other code it gathers the selected options of a multiple-choice dialog, passes their
 * joined names to a callback and closes the dialog. The three Object fields hold different types
 * for each branch and are cast inside onClick, so the caller must pair them with the matching
 * action.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.dashboard.OptionNameSelector;
import com.galvanor.app252098.network.models.checkoutFields.MultipleOptionData;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class CheckoutClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object owner;
    public final Object item;
    /**
     * Arguments are stored unchecked; a type that does not match action only shows up as a
     * ClassCastException on the first click.
     */
    public CheckoutClickListener(Object target, Object owner, Object item, int action) {
        this.action = action;
        this.target = target;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (action){
            case 0:
                QuantityAdapter.ViewHolder holder = (QuantityAdapter.ViewHolder) target;
                QuantityAdapter adapter = (QuantityAdapter) owner;
                PositionItem itemList = (PositionItem) item;
                // Reads the shown count and subtracts one: text "3" gives i = 2, and text "1"
                // gives 0. Text that is not an integer makes parseInt throw NumberFormatException.
                int i = Integer.parseInt(holder.quantityText.getText().toString()) - 1;
                if (i > 0) {
                    adapter.onQuantityChange.accept(itemList, true, i);
                    holder.quantityText.setText(String.valueOf(i));
                } else if (i == 0) {
                    holder.quantityText.setVisibility(View.GONE);
                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.decreaseButton.setVisibility(View.GONE);
                    holder.increaseButton.setVisibility(View.GONE);
                    adapter.onQuantityChange.accept(itemList, true, i);
                }
                return;
            default:
                ArrayList<MultipleOptionData> array = (ArrayList<MultipleOptionData>) target;
                Function1 onDataInput = (Function1) owner;
                AlertDialog dialog = (AlertDialog) item;
                ArrayList<MultipleOptionData> selectedOptions = new ArrayList<>();
                for (MultipleOptionData element : array) if (element.isSelected()) selectedOptions.add(element);
                // With a limit of -1 the join keeps every selected element, so the "..."
                // truncation text never appears; an empty selection yields an empty string.
                onDataInput.invoke(CollectionsKt.joinToString(selectedOptions, ", ", "", "", -1, "...", OptionNameSelector.INSTANCE)); // Call the callback with the selected option names
                dialog.dismiss(); // Dismiss the dialog
                return;
        }
    }
}
