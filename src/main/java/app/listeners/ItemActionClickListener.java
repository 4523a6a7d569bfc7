/*
 * Dispatches a click by action code. With 0 it tells a QuantityAdapter to report its item with
 * false and a count of 0; any other code passes a MenuItem to a SubMenuAdapter's item-click
 * callback.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.MenuItem;
import sidemenu.SubMenuAdapter;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.Adapter owner;
    public final Object item;
    public ItemActionClickListener(RecyclerView.Adapter owner, Object item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (action){
            case 0:
                QuantityAdapter adapter = (QuantityAdapter) owner;
                PositionItem item = (PositionItem) this.item;
                adapter.onQuantityChange.accept(item, false, 0);
                return;
            default:
                SubMenuAdapter subMenuAdapter = (SubMenuAdapter) owner;
                MenuItem menuItem = (MenuItem) this.item;

                // Any Exception thrown while fetching or running the callback is printed and
                // dropped, so it never leaves the click.
                try {
                    subMenuAdapter.getOnItemClicked().invoke(menuItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
