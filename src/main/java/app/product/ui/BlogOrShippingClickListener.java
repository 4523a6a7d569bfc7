/*
 * Runs one of two click actions chosen by kind: kind 0 passes a dashboard value's id and name to a
 * two-argument callback, and any other kind selects a shipping method in a ShippingMethodAdapter.
 * target and payload are untyped and are cast in onClick according to kind, so a caller must pair
 * them correctly or the cast throws ClassCastException.
 */
package app.product.ui;

import android.view.View;

import com.galvanor.app252098.network.models.asyncDashboard.Value;
import com.galvanor.app252098.network.models.shipping.ShippingMethodResponse;

public final class BlogOrShippingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public BlogOrShippingClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // Only 0 is special; every other kind value takes the shipping branch.
        switch (kind) {
            case 0:
                kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) target;
                Value value = (Value) payload;
                // The id is turned into text (id 42 becomes "42"), and a null name is sent as an
                // empty string, so the callback always gets two non-null strings.
                String valueOf = String.valueOf(value.getId());
                String name = value.getName();
                if (name == null) {
                    name = "";
                }
                function2.invoke(valueOf, name);
                return;
            default:
                ShippingMethodAdapter shippingMethodAdapter = (ShippingMethodAdapter) target;
                ShippingMethodResponse shippingMethodResponse = (ShippingMethodResponse) payload;
                String title = shippingMethodResponse.getTitle();
                // Only the method with the clicked title stays checked
                for (ShippingMethodResponse method : shippingMethodAdapter.methods) {
                    method.setChecked(java.util.Objects.equals(method.getTitle(), title));
                }
                // The whole list is redrawn because any row's checked flag may have changed; only
                // after that is the chosen method reported through onMethodSelected.
                shippingMethodAdapter.notifyDataSetChanged();
                shippingMethodAdapter.onMethodSelected.invoke(shippingMethodResponse);
                return;
        }
    }
}
