/*
 * Runs one of two dashboard click actions chosen by kind: 0 hands a recent-product value to the
 * adapter's onProductSelected callback, and any other kind opens a CategoryPagesFragment for a
 * dashboard section. In each branch the untyped target and payload are first cast and then checked
 * with Kotlin null intrinsics before anything else happens.
 */
package app.product.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem;
import com.galvanor.app252098.network.models.asyncDashboard.Value;

import androidx.fragment.app.Fragment;
import app.dashboard.DashboardFragment;

public final class DashboardClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DashboardClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                RecentProductsAdapter recentProductsAdapter = (RecentProductsAdapter) target;
                Value value = (Value) payload;
                // These checks throw a NullPointerException naming the parameter if the captured
                // adapter or item is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recentProductsAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "$item");
                recentProductsAdapter.onProductSelected.invoke(value);
                return;
            default:
                DashboardFragment dashboardFragment = (DashboardFragment) target;
                DashboardDataItem dashboardDataItem = (DashboardDataItem) payload;
                int initialValue = DashboardFragment.INITIAL_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dashboardDataItem, "$dashboardData");
                // The new fragment gets the section label as its only argument, postTitle, and is
                // opened through the dashboard fragment's navigateTo.
                Fragment categoryPagesFragment = new app.dashboard.CategoryPagesFragment();
                Bundle bundle = new Bundle();
                String label = dashboardDataItem.getLabel();
                if (label == null) {
                    label = "";
                }
                // The label is rendered from HTML to plain text, so "Tea &amp; Coffee" becomes
                // "Tea & Coffee"; a null label gives an empty title.
                bundle.putString("postTitle", Html.fromHtml(label, 0).toString());
                categoryPagesFragment.setArguments(bundle);
                dashboardFragment.navigateTo(categoryPagesFragment);
                return;
        }
    }
}
