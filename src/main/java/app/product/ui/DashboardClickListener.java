package app.product.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem;
import com.galvanor.app252098.network.models.asyncDashboard.Value;

import app.dashboard.CategoryPagesFragment;
import app.dashboard.DashboardFragment;
import base.BaseFragment;

/**
 * Shared click handler: kind 0 reports a recent product to its adapter's callback, and any other
 * kind opens category pages for a dashboard section.
 */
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
                gk.l_2.g(recentProductsAdapter, "this$0");
                gk.l_2.g(value, "$item");
                recentProductsAdapter.onProductSelected.invoke(value);
                return;
            default:
                BaseFragment dashboardFragment = (DashboardFragment) target;
                DashboardDataItem dashboardDataItem = (DashboardDataItem) payload;
                int initialValue = DashboardFragment.INITIAL_VALUE;
                gk.l_2.g(dashboardFragment, "this$0");
                gk.l_2.g(dashboardDataItem, "$dashboardData");
                CategoryPagesFragment categoryPagesFragment = new CategoryPagesFragment();
                Bundle bundle = new Bundle();
                // The page title is the section label decoded from HTML into plain text. A null
                // label gives an empty title.
                String label = dashboardDataItem.getLabel();
                if (label == null) {
                    label = "";
                }
                bundle.putString("postTitle", Html.fromHtml(label, 0).toString());
                // Arguments are attached before the fragment is opened, so the new page receives
                // the title.
                categoryPagesFragment.setArguments(bundle);
                dashboardFragment.openFragment(categoryPagesFragment);
                return;
        }
    }
}
