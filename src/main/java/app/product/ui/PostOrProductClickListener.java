/*
 * Runs one of two click actions chosen by kind: 0 hands a post to an onPostSelected callback, and
 * any other kind opens a product list for a dashboard section. For the list, a CartFragment gets a
 * Bundle holding the section label, the sort order from the store settings, and the
 * search-products and product-attributes URLs read from the dashboard fragment's defaultData. It
 * is then opened through navigateTo.
 */
package app.product.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.galvanor.app252098.network.ApiData;
import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem;
import com.galvanor.app252098.network.models.defaultData.ApiAmsWcGetProductAttributesAndTerms;
import com.galvanor.app252098.network.models.defaultData.ApiAmsWcGetSearchProducts;
import com.galvanor.app252098.network.models.defaultData.ApiVersionInfo;
import com.galvanor.app252098.network.models.defaultData.DefaultData;
import com.galvanor.app252098.network.models.postsData.PostsDataItem;

import app.dashboard.CartFragment;
import app.dashboard.DashboardFragment;
import app.utils.PriceFormatter;

public final class PostOrProductClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PostOrProductClickListener(Object target, int kind, Object payload) {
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
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) target;
                PostsDataItem postsDataItem = (PostsDataItem) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "$onPostSelected");
                function1.invoke(postsDataItem);
                return;
            default:
                DashboardFragment dashboardFragment = (DashboardFragment) target;
                DashboardDataItem dashboardDataItem = (DashboardDataItem) payload;
                int initialValue = DashboardFragment.INITIAL_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dashboardDataItem, "$dashboardData");
                CartFragment cartFragment = new CartFragment();
                Bundle bundle = new Bundle();
                String tag = PriceFormatter.TAG;
                // The ApiData instance is created if absent before the settings are read, so the
                // checkNotNull that follows cannot fail.
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                kotlin.jvm.internal.Intrinsics.checkNotNull(ApiData.instance);
                Context requireContext = dashboardFragment.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // getSortOrder returns a pair, and only its second element is kept as the order
                // argument.
                String order = PriceFormatter.getSortOrder(ApiData.getSettingsData(requireContext)).getSecond();
                String label = dashboardDataItem.getLabel();
                if (label == null) {
                    label = "";
                }
                // A null label becomes an empty postTitle; HTML in the label is rendered to plain
                // text.
                bundle.putString("postTitle", Html.fromHtml(label, 0).toString());
                DefaultData defaultData = dashboardFragment.defaultData;
                String filterUrl = null;
                // Reading defaultData before it is assigned throws
                // UninitializedPropertyAccessException; the throw null is never reached.
                if (defaultData == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                ApiVersionInfo apiVersionInfo = defaultData.getApi_version_info();
                ApiAmsWcGetSearchProducts searchProductsApi;
                String apiUrl;
                // If api_version_info or the search-products entry is missing, a null product_url
                // is put into the bundle; the key is still present.
                if (apiVersionInfo != null
                        && (searchProductsApi = apiVersionInfo.getApi_ams_wc_get_search_products()) != null) {
                    apiUrl = searchProductsApi.getApiUrl();
                } else {
                    apiUrl = null;
                }
                bundle.putString("product_url", apiUrl);
                bundle.putString("order", order);
                DefaultData defaultData2 = dashboardFragment.defaultData;
                if (defaultData2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                // filterUrl keeps its initial null when the version info or the attributes entry
                // is missing, and that null is stored under filter_url.
                ApiVersionInfo apiVersionInfo2 = defaultData2.getApi_version_info();
                if (apiVersionInfo2 != null) {
                    ApiAmsWcGetProductAttributesAndTerms attributesAndTermsApi = apiVersionInfo2.getApi_ams_wc_get_product_attributes_and_terms();
                    if (attributesAndTermsApi != null) {
                        filterUrl = attributesAndTermsApi.getApiUrl();
                    }
                }
                bundle.putString("filter_url", filterUrl);
                // The list title and the sticky flag are the same for every section, whatever its
                // label.
                bundle.putString("productListTitle", "New Products");
                bundle.putBoolean("is_sticky", true);
                // The arguments are attached before the fragment is handed to navigateTo.
                cartFragment.setArguments(bundle);
                dashboardFragment.navigateTo(cartFragment);
                return;
        }
    }
}
