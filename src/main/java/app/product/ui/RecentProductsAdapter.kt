/*
 * Binds recently viewed products into cards showing an image, name, rating, stock status, prices
 * and an optional discount badge. Each bind reads default data and settings through ApiData. The
 * settings loop stores the review and stock-format options in adapter fields, which later rows
 * reuse. Badge, stock and price values come from PriceFormatter, and tapping a card passes the
 * product to onProductSelected. Both products and each element that is bound must be non-null.
 */
package app.product.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.settings.SettingsData
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.setStrikeText
import app.extensions.setVisible
import app.extensions.show
import app.extensions.toDisplayText
import app.extensions.toRating
import app.utils.PriceFormatter

class RecentProductsAdapter(
    private val context: Context,
    private val products: ArrayList<Value?>?,
   @JvmField val onProductSelected: (Value) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both fields are filled from settings during a bind. They start as reviews off and an empty
     * stock format, and keep their last value when settings are null or lack the key.
     */
    private var reviewsEnabled = false
    private var stockFormat = ""

    /**
     * requireViewById throws if layout_item_recent_products lacks any of these ids.
     */
    class RecentProductHolder(view: View) : RecyclerView.ViewHolder(view) {
        val composeView: AmsComposeView = itemView.requireViewById(R.id.comp_view)
        val image: ImageView = itemView.requireViewById(R.id.iv_recent_product)
        val card: CardView = itemView.requireViewById(R.id.cv_parent)
        val title: TextView = itemView.requireViewById(R.id.tv_product_title)
        val ratingLayout: LinearLayout = itemView.requireViewById(R.id.ll_rating)
        val ratingBar: RatingBar = itemView.requireViewById(R.id.rb_product)
        val reviewCount: TextView = itemView.requireViewById(R.id.tv_review_count)
        val oldPrice: TextView = itemView.requireViewById(R.id.tv_old_price)
        val newPrice: TextView = itemView.requireViewById(R.id.tv_new_price)
        val quantity: TextView = itemView.requireViewById(R.id.tv_quantity)
        val discountCard: CardView = itemView.requireViewById(R.id.cv_product_percentage)
        val discountText: TextView = itemView.requireViewById(R.id.tv_discount_percent)
    }

    override fun getItemCount(): Int {
        // products must be non-null whenever the list asks for its size.
        return products!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val productHolder = holder as RecentProductHolder
        val value = products!!.get(position)
        val defaultData = ApiData.getDefaultData(context)
        // defaultData2 drives the badge and defaultData the prices; both come from the same call.
        val defaultData2 = ApiData.getDefaultData(context)
        // The badge shows only when the product is on sale and enable_discount_badge is 1. Every
        // other case sets it to GONE, so a recycled card does not keep an old badge. The !! throws
        // if any part of the theme path is null.
        if(value!!.on_sale){
            if(defaultData2.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1){
                productHolder.discountCard.visibility=View.VISIBLE
                // getDiscountBadge returns a triple: the percent first, the background color
                // second and the text color third.
                val discountTagTextColor=PriceFormatter.getDiscountBadge(value!!,defaultData2).third
                val discountPercent=PriceFormatter.getDiscountBadge(value!!,defaultData2).first
                val discountTagBackgroundColor=PriceFormatter.getDiscountBadge(value!!,defaultData2).second
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // such as an empty one.
                productHolder.discountCard.background.setTint(Color.parseColor(discountTagBackgroundColor))
                // When show_discount_percentage_bool is 1, the badge shows only "%" without a
                // number.
                if(defaultData2.theme?.app_settings?.product_settings?.show_discount_percentage_bool!! == 1){
                    productHolder.discountText.setText("%")
                    if(discountTagTextColor!!.isNotEmpty()) productHolder.discountText.setTextColor(Color.parseColor(discountTagTextColor))
                }
                else{
                    // A number is shown only when the percent is non-empty and not zero: "25"
                    // becomes "25%", while "0" falls back to "%". toInt throws on non-integer text
                    // such as "25.5".
                    if(discountPercent!!.length>0&&discountPercent!!.toInt()!=0){
                        if(discountTagTextColor!!.isNotEmpty()) productHolder.discountText.setTextColor(Color.parseColor(discountTagTextColor))
                        productHolder.discountText.setText(discountPercent+"%")
                    }
                    else{
                        productHolder.discountText.setText("%")
                        if(discountTagTextColor!!.isNotEmpty()) productHolder.discountText.setTextColor(Color.parseColor(discountTagTextColor))
                    }
                }

            }
            else{
                productHolder.discountCard.visibility=View.GONE
            }
        }
        else{
            productHolder.discountCard.visibility=View.GONE
        }
        productHolder.composeView.visibility = View.GONE
        val settingsData: SettingsData? = ApiData.getSettingsData(context)
        if (settingsData != null) {
            // Every bind scans all settings. Reviews count as enabled only when
            // woocommerce_enable_reviews has the value "yes".
            for (i in settingsData.indices) {
                if (settingsData[i].id
                        .equals("woocommerce_enable_reviews")
                ) {
                    reviewsEnabled =
                        settingsData[i].value == "yes"
                }
                if (settingsData[i].id
                        .equals("woocommerce_stock_format")
                ) {
                    stockFormat = settingsData[i].value.toString()
                }
            }
        }

        // Only the first image is loaded; with no images, loadImage is not called for this bind.
        if ((value.images != null) && (!value.images.isNullOrEmpty())) {
            val url = value.images.first().src
            productHolder.image.loadImage(url)
        }

        // Returns the stock text, computed with the stockFormat read above, and whether to use the
        // in-stock color.
        val (quantityText, stockLevel) =
            PriceFormatter.getStockStatus(
                productHolder.quantity.context,
                value,
                stockFormat
            )

        // Text and color are set only for non-empty text; otherwise the view is hidden just below.
        if (quantityText !== null && quantityText.isNotEmpty()) {
            productHolder.quantity.text = quantityText

            if (stockLevel) {
                productHolder.quantity.setTextColor(
                    productHolder.quantity.context.getColor(
                        R.color.in_stock
                    )
                )
            } else {
                productHolder.quantity.setTextColor(
                    productHolder.quantity.context.getColor(
                        R.color.out_of_stock
                    )
                )
            }
        }
        productHolder.quantity.setVisible(
            (quantityText != null) && (quantityText.isNotEmpty())
        )

        val productName = value.name.toDisplayText()
        productHolder.title.text = productName

        productHolder.ratingLayout.setVisible(reviewsEnabled)

        val productRating = value.average_rating.toRating()
        productHolder.ratingBar.rating = productRating

        // For example, a rating_count of 12 shows as "(12)".
        val reviewCount = "(" + value.rating_count + ")"
        productHolder.reviewCount.text = reviewCount

        val (regularPrice, salePrice) =
            PriceFormatter.getPrices(
                value,
                defaultData
            )
        // The struck-through old price appears only when a regular price exists and the product is
        // on sale. Otherwise it is hidden, so a recycled card shows none.
        if (regularPrice.isNotEmpty() && value.on_sale) {
            productHolder.oldPrice.show()
            val regularPriceFormatted =
                PriceFormatter.formatCurrency(
                    context,
                    regularPrice
                )
            productHolder.oldPrice.setStrikeText(regularPriceFormatted)
        } else {
            productHolder.oldPrice.hide()
        }
        // The sale price is shown as the current price in every case.
        val formattedSalePrice = PriceFormatter.formatCurrency(context, salePrice)
        productHolder.newPrice.text = formattedSalePrice

        // The lambda captures this bind's product, so a recycled card reports the item it now
        // shows.
        productHolder.card.setOnClickListener {
            onProductSelected.invoke(value)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: RecentProductHolder =
            RecentProductHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_item_recent_products, parent, false)
            )
        return view
    }
}
