/*
 * Runs one of three dashboard click actions chosen by kind: 0 passes a post to an onPostSelected
 * callback, 1 opens the product detail for the third entry of a dashboard section's value list,
 * and any other kind opens the product detail for one given product. Each branch casts target and
 * payload to the types its kind needs and checks them with Kotlin null intrinsics before acting,
 * so a wrong pairing fails with ClassCastException and a null one with NullPointerException.
 */
package app.product.ui;

import android.view.View;

import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem;
import com.galvanor.app252098.network.models.asyncDashboard.Value;
import com.galvanor.app252098.network.models.postsData.PostsDataItem;

import app.dashboard.DashboardFragment;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // kind selects which of the shared click actions runs
        switch (kind) {
            case 0:
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) target;
                PostsDataItem postsDataItem = (PostsDataItem) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "$onPostSelected");
                function1.invoke(postsDataItem);
                return;
            case 1:
                DashboardFragment dashboardFragment = (DashboardFragment) target;
                DashboardDataItem dashboardDataItem = (DashboardDataItem) payload;
                int initialValue = DashboardFragment.INITIAL_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dashboardDataItem, "$dashboardData");
                // The index is fixed at 2, so the section's value list must hold at least three
                // entries or get throws IndexOutOfBoundsException; for a list [a, b, c, d], c
                // opens.
                Value value = (Value) dashboardDataItem.getValue().get(2);
                // Both product branches pass an empty string as the second argument, whereas the
                // cart-item branch of MultiActionClickListener passes the item's attributes.
                dashboardFragment.openProductDetail(value, "");
                return;
            default:
                DashboardFragment dashboardFragment2 = (DashboardFragment) target;
                Value value2 = (Value) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dashboardFragment2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value2, "$product");
                int initialValue2 = DashboardFragment.INITIAL_VALUE;
                dashboardFragment2.openProductDetail(value2, "");
                return;
        }
    }
}
