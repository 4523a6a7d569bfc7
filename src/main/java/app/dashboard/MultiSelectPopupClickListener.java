/*
 * Opens a multi-select dialog for a text field and marks as selected the options whose names
 * already appear in the field's comma-separated text. The dialog has a search view, a checkbox
 * list over the same options list, and cancel and done buttons. The options list is shared by the
 * option binder, the adapter, the search filter and the done listener. The done listener also gets
 * a binder made from the field and the callback, and the dialog itself.
 */
package app.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvaNor.app252098.R;
import com.galvanor.app252098.network.models.checkoutFields.MultipleOptionData;

import app.base.ItemAdapter;
import androidx.fragment.app.Fragment;
import common.DialogClickListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.listeners.CheckoutClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiSelectPopupClickListener implements View.OnClickListener {
    public final EditText input;
    public final ArrayList mainList;
    public final Fragment owner;
    public final Function1 onDataInput;

    public MultiSelectPopupClickListener(EditText input, ArrayList mainList, Fragment owner, Function1 onDataInput) {
        this.input = input;
        this.mainList = mainList;
        this.owner = owner;
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onClick(View it) {
        ArrayList options = mainList;
        Fragment fragment = owner;
        Function1 callback = onDataInput;
        EditText editText = input;
        String text = editText.getText().toString();
        boolean somethingSelected;
        // An empty field skips the marking step, so options keep whatever selected flags they
        // already had.
        if (text.length() > 0) {
            somethingSelected = true;
        } else {
            somethingSelected = false;
        }

        if (somethingSelected) {
            // Mark the options already listed in the field as selected
            List selectedOptionsList = StringsKt.split(text, new String[]{","}, false, 0);
            Iterator optionIterator = selectedOptionsList.iterator();
            while (optionIterator.hasNext()) {
                String optionName = (String) optionIterator.next();
                List result = new ArrayList();
                Iterator candidates = options.iterator();

                while (candidates.hasNext()) {
                    Object element = candidates.next();
                    MultipleOptionData item = (MultipleOptionData) element;
                    if (Intrinsics.areEqual(item.getName(), StringsKt.trim((CharSequence) optionName).toString())) {
                        result.add(element);
                    }
                }

                // Only the first option with a matching name is marked. Options are never unmarked
                // here, so flags set earlier stay set even if their names are gone from the text.
                if (!result.isEmpty()) {
                    ((MultipleOptionData) result.get(0)).setSelected(true);
                }
            }
        }

        EditTextBinder2 binder = new EditTextBinder2(editText, callback);
        LayoutInflater inflater = fragment.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.layout_multiselect_popup, null);
        SearchView searchView = (SearchView) popupView.findViewById(R.id.search_view);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_options);
        View cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
        View doneButton = (Button) popupView.findViewById(R.id.btn_done);
        // The search view is opened, expanded and not iconified, so the query box shows at once
        // with its hint.
        searchView.setActivated(true);
        searchView.setQueryHint(fragment.getString(R.string.type_your_keyword));
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setFocusable(false);
        searchView.requestFocusFromTouch();
        Context context = fragment.requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(popupView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // The dialog is shown before the adapter is attached. The list fills in once the adapter
        // is set below.
        dialog.show();
        CheckboxOptionBinder optionBinder = new CheckboxOptionBinder(options);
        // The adapter shows the same options list that was just marked, so the marked rows appear
        // checked if the binder reads those flags.
        ItemAdapter itemAdaptor = new ItemAdapter<MultipleOptionData>(R.layout.layout_item_checkbox, (List<MultipleOptionData>) options, optionBinder);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        recyclerView.setAdapter(itemAdaptor);
        // The filter listener gets the recycler view, the full options list and the adapter, so
        // queries can work from the full list.
        searchView.setOnQueryTextListener(new OptionFilterListener(recyclerView, options, itemAdaptor));
        cancelButton.setOnClickListener(new DialogClickListener(2, dialog));
        // Done gets the options, the binder, the dialog and the case number 1. Cancel above gets
        // case 2 and the dialog.
        doneButton.setOnClickListener(new CheckoutClickListener(options, binder, dialog, 1));
    }
}
