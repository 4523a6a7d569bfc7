/*
 * Binds one dashboard product to a card. It looks up the card's views with requireViewById, which
 * throws if any is missing, then fills the discount badge, image, title, rating, prices and stock
 * label and sets the click handler. Prices come from PriceFormatter as an old/new pair of strings,
 * formatted with the stored settings and the HTML-decoded currency symbol. Rating visibility and
 * stock text depend on the fragment's isRefreshing flag and currentFilter.
 */
package app.dashboard

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.product.ui.DispatchClickListener
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.setStrikeText
import app.extensions.setVisible
import app.extensions.show
import app.extensions.toDisplayText
import app.extensions.toRating
import app.utils.PriceFormatter

class ProductCardBinder(val fragment: DashboardFragment) : (Int, Value, List<*>, View) -> Unit {
    override fun invoke(position: Int, product: Value, items: List<*>, view: View) {
        val ivProduct = view.requireViewById<ImageView>(R.id.iv_product)
        val tvProductTitle = view.requireViewById<TextView>(R.id.tv_product_title)
        val rbProduct = view.requireViewById<RatingBar>(R.id.rb_product)
        val tvReviewCount = view.requireViewById<TextView>(R.id.tv_review_count)
        val tvOldPrice = view.requireViewById<TextView>(R.id.tv_old_price)
        val tvNewPrice = view.requireViewById<TextView>(R.id.tv_new_price)
        val tvQuantity = view.requireViewById<TextView>(R.id.tv_quantity)
        val rlProduct: View = view.requireViewById<View>(R.id.rl_product)
        val ivHeart = view.requireViewById<ImageView>(R.id.iv_heart)
        val cvProductPercentage = view.requireViewById<CardView>(R.id.cv_product_percentage)
        val tvDiscountPercent = view.requireViewById<TextView>(R.id.tv_discount_percent)
        val fragment = this.fragment
        DashboardFragment.bindDiscountBadge(fragment, product, cvProductPercentage, tvDiscountPercent)
        // The favourite heart is hidden on every card bound here.
        ivHeart.hide()
        val images = product.images
        // Only the first image is loaded; with no images the image view is left as it was.
        if (!images.isNullOrEmpty()) {
            ivProduct.loadImage(product.images!![0].src)
        }
        tvProductTitle.text = product.name.toDisplayText()
        // average_rating is converted by toRating before it is set on the bar.
        rbProduct.rating = product.average_rating.toRating()
        tvReviewCount.text = "(" + product.rating_count + ")"
        // Rating bar and review count visibility both follow the fragment's isRefreshing flag.
        rbProduct.setVisible(fragment.isRefreshing)
        tvReviewCount.setVisible(fragment.isRefreshing)
        val prices = PriceFormatter.getPrices(product, fragment.defaultData)
        val oldPriceText = PriceFormatter.getPrices(product, fragment.defaultData).first
        val currencySymbol = fragment.defaultData.currency_symbol
        // The currency symbol is HTML-decoded and removed so the remainder can be parsed; a null
        // symbol becomes empty and removes nothing.
        val oldPriceValue = oldPriceText.replace(Html.fromHtml(currencySymbol ?: "", 63).toString(), "")
        val newPriceText = PriceFormatter.getPrices(product, fragment.defaultData).second
        val currencySymbol1 = fragment.defaultData.currency_symbol
        val newPriceValue = newPriceText.replace(Html.fromHtml(currencySymbol1 ?: "", 63).toString(), "")
        // Unparsable text, such as an empty price, becomes 0. For example, "$12.50" with symbol
        // "$" leaves "12.50", giving 12.5.
        val oldPriceNumber = oldPriceValue.toFloatOrNull() ?: 0f
        val newPriceNumber = newPriceValue.toFloatOrNull() ?: 0f
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Settings must already be stored: a null result throws at the non-null assertion below.
        val settingsData = ApiData.getSettingsData(fragment.requireContext())
        val currencySymbol2 = fragment.defaultData.currency_symbol
        val currency = Html.fromHtml(currencySymbol2 ?: "", 63).toString()
        val oldPrice = prices.first
        val formattedOldPrice = PriceFormatter.formatPrice(oldPrice, settingsData!!, currency)
        val formattedNewPrice = PriceFormatter.formatPrice(prices.second, settingsData, currency)
        // the old price is only shown for products on sale with a real price
        if (oldPrice.length > 0 && product.on_sale && oldPrice != "0.0") {
            tvOldPrice.show()
            tvOldPrice.setStrikeText(formattedOldPrice)
        } else {
            tvOldPrice.hide()
        }
        tvNewPrice.text = formattedNewPrice
        val currentFilter = fragment.currentFilter
        // Returns the stock text and an in-stock flag; empty text leaves the label's previous text
        // and color untouched.
        val stockStatus = PriceFormatter.getStockStatus(fragment.requireContext(), product, currentFilter)
        val stockText: CharSequence? = stockStatus.first
        if (!stockText.isNullOrEmpty()) {
            tvQuantity.text = stockText
            if (stockStatus.second) {
                tvQuantity.setTextColor(fragment.requireContext().getColor(R.color.in_stock))
            } else {
                tvQuantity.setTextColor(fragment.requireContext().getColor(R.color.out_of_stock))
            }
        }
        // Card taps go to DispatchClickListener with code 2 and this product.
        rlProduct.setOnClickListener(DispatchClickListener(fragment, 2, product))
    }
}
