/*
 * Runs one of three unrelated click actions chosen by kind, casting the untyped target and payload
 * to match: 0 selects a language in a LanguagesAdapter, 1 clears the applied rewards in a
 * CartFragment2, and any other kind opens a cart item's product from a DashboardFragment. In the
 * last branch the roles are swapped, with target the CartProductItem and payload the fragment, so
 * constructor calls for that kind must follow this order.
 */
package app.product.ui;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.galvanor.app252098.network.models.asyncDashboard.Value;
import com.galvanor.app252098.network.models.cart.CartProductItem;
import com.galvanor.app252098.network.models.customerLanguage.CustomerLanguageModel;
import com.galvanor.app252098.network.models.defaultData.DefaultData;
import com.galvanor.app252098.network.models.settings.SettingsData;

import app.dashboard.CartFragment2;
import app.dashboard.DashboardFragment;
import databinding.CartBinding;
import app.utils.PriceFormatter;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiActionClickListener(Object target, int kind, Object payload) {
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
                LanguagesAdapter languagesAdapter = (LanguagesAdapter) target;
                CustomerLanguageModel customerLanguageModel = (CustomerLanguageModel) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(languagesAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customerLanguageModel, "$item");
                String name = customerLanguageModel.getName();
                // Entries whose name equals the tapped item's name are checked and all others
                // unchecked; areEqual counts two null names as equal.
                for (CustomerLanguageModel checked : languagesAdapter.getItemList()) {
                    checked.setChecked(kotlin.jvm.internal.Intrinsics.areEqual(checked.getName(), name));
                }
                // The list is redrawn before the callback, so the new check marks are in place
                // when the selection is handled.
                languagesAdapter.notifyDataSetChanged();
                languagesAdapter.getOnLanguageSelected().invoke(customerLanguageModel);
                return;
            case 1:
                // Cancels the applied rewards: hides the rewards row and resets the amount to zero
                CartFragment2 cartFragment2 = (CartFragment2) target;
                SettingsData settingsData = (SettingsData) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cartFragment2, "this$0");
                View rewardsCancel = ((CartBinding) cartFragment2.getBinding()).ivRewardsCancel;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rewardsCancel, "binding.ivRewardsCancel");
                // 8 is View.GONE, so the three reward views leave the layout rather than leaving
                // blank space.
                rewardsCancel.setVisibility(8);
                View rewardsAmount = ((CartBinding) cartFragment2.getBinding()).tvRewardsAmount;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rewardsAmount, "binding.tvRewardsAmount");
                rewardsAmount.setVisibility(8);
                View rewardsHeading = ((CartBinding) cartFragment2.getBinding()).tvRewardsHeading;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rewardsHeading, "binding.tvRewardsHeading");
                rewardsHeading.setVisibility(8);
                // settingsData must be non-null; checkNotNull throws otherwise, after the reward
                // views have already been hidden.
                kotlin.jvm.internal.Intrinsics.checkNotNull(settingsData);
                DefaultData defaultData = cartFragment2.defaultData;
                // A defaultData field that was never assigned throws
                // UninitializedPropertyAccessException; the throw null after it is never reached.
                if (defaultData == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                String currency_symbol = defaultData.getCurrency_symbol();
                if (currency_symbol == null) {
                    currency_symbol = "";
                }
                // The currency symbol is decoded from HTML first, so an entity form shows as the
                // symbol itself; a null symbol is formatted as an empty string.
                String formattedPrice = PriceFormatter.formatPrice("0.0", settingsData, Html.fromHtml(currency_symbol, 63).toString());
                CartBinding cartBinding = (CartBinding) cartFragment2.getBinding();
                // A minus sign is put before the formatted zero, so the row shows a deduction of
                // zero.
                Spanned fromHtml = Html.fromHtml("-" + formattedPrice, 63);
                cartBinding.tvRewardsAmount.setText(fromHtml);
                // The view model's rewardsAmount is set to "0" before updateTotal, so the
                // recalculated total reads the cleared amount.
                cartFragment2.getCartViewModel().rewardsAmount.setValue("0");
                cartFragment2.updateTotal();
                return;
            default:
                CartProductItem cartProductItem = (CartProductItem) target;
                DashboardFragment dashboardFragment = (DashboardFragment) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cartProductItem, "$product");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                // A cart item with no original product does nothing on click; otherwise the
                // product opens with the item's attributes as the second argument.
                if (cartProductItem.getOriginalProduct() != null) {
                    Value originalProduct = cartProductItem.getOriginalProduct();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(originalProduct);
                    String attributes = cartProductItem.getAttributes();
                    int initialValue = DashboardFragment.INITIAL_VALUE;
                    dashboardFragment.openProductDetail(originalProduct, attributes);
                    return;
                }
                return;
        }
    }
}
