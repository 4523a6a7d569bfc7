package app.dashboard

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.pricing.PriceFormatter
import app.product.ui.DispatchClickListener
import app.product.ui.FirstProductClickListener
import app.product.ui.PostOrProductClickListener
import app.titlebar.TitleBarListener
import app.util.ViewUtils
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import sidemenu.BaseFragment

/**
 * Dashboard screen that inflates and binds its sections, and handles title bar and view clicks.
 */
class DashboardFragment : BaseFragment(), TitleBarListener, View.OnClickListener {

    /**
     * When true, binding also writes product ratings and review counts.
     */
    var isRefreshing: Boolean = false
    /**
     * Passed to PriceFormatter.labelAndStock when building each product's stock label.
     */
    var currentFilter: String = ""
    /**
     * Must be assigned before bindNewProducts runs, because it supplies the currency symbol, price
     * data and image-fit setting.
     */
    lateinit var defaultData: DefaultData

    // Fills the "new products" section with its product cards, prices, images,
    // ratings and click handlers.
    fun bindNewProducts(item: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_home_new_products)
        val rlParent = view.findViewById<RelativeLayout>(R.id.rl_parent)
        val cvMoreInfo = view.findViewById<CardView>(R.id.cv_more_info)
        val headerLabel = view.findViewById<TextView>(R.id.tv_header_label)
        val firstItemImage = view.findViewById<ImageView>(R.id.img_new_product_main)
        val tv_quantity = view.findViewById<TextView>(R.id.tv_quantity)
        val tv_product_title = view.findViewById<TextView>(R.id.tv_product_title)
        val firstItemRating = view.findViewById<RatingBar>(R.id.rb_first_product)
        val tv_review_count_first = view.findViewById<TextView>(R.id.tv_review_count_first)
        val tv_first_product_price = view.findViewById<TextView>(R.id.tv_first_product_price)
        val rl_first_product = view.findViewById<RelativeLayout>(R.id.rl_first_product)
        val secondItemImage = view.findViewById<ImageView>(R.id.img_second_product)
        val tv_quantity_second = view.findViewById<TextView>(R.id.tv_quantity_second)
        val tv_second_product_title = view.findViewById<TextView>(R.id.tv_second_product_title)
        val secondItemRating = view.findViewById<RatingBar>(R.id.rb_second_product)
        val tv_review_count = view.findViewById<TextView>(R.id.tv_review_count)
        val tv_second_price = view.findViewById<TextView>(R.id.tv_second_price)
        val rl_second_product = view.findViewById<RelativeLayout>(R.id.rl_second_product)
        val thirdItemImage = view.findViewById<ImageView>(R.id.img_third_product)
        val tv_quantity_third = view.findViewById<TextView>(R.id.tv_quantity_third)
        val tv_third_product_title = view.findViewById<TextView>(R.id.tv_third_product_title)
        val thirdItemRating = view.findViewById<RatingBar>(R.id.rb_third_product)
        val tv_review_count_third = view.findViewById<TextView>(R.id.tv_review_count_third)
        val tv_third_price = view.findViewById<TextView>(R.id.tv_third_price)
        val rl_third_product = view.findViewById<RelativeLayout>(R.id.rl_third_product)

        headerLabel.text = ViewUtils.formatLabel(item.label)
        // The whole section is hidden when the product list is null or empty.
        ViewUtils.setVisible(rlParent, !item.value.isNullOrEmpty())

        if (ViewUtils.hasItems<Any>(item.value)) {
            // Ratings and review counts are written only while isRefreshing is true; otherwise
            // these views keep whatever they showed before.
            if (isRefreshing) {
                tv_review_count_first.text = "(${item.value!![0].rating_count})"
                firstItemRating.rating = ViewUtils.parseRating(item.value!![0].average_rating)
            }
            // The pair holds the stock label text and an in-stock flag that picks the colour. An
            // empty label leaves the quantity view untouched.
            val priceInfo = PriceFormatter.labelAndStock(requireContext(), item.value!![0], currentFilter)
            if (!priceInfo.first.isNullOrEmpty()) {
                tv_quantity.text = priceInfo.first
                tv_quantity.setTextColor(requireContext().getColor(if (priceInfo.second) R.color.in_stock else R.color.out_of_stock))
            }
            if (!item.value!![0].images.isNullOrEmpty()) {
                // A setting of 1 loads the full-size src. Any other value prefers the medium image
                // and falls back to src.
                if (defaultData?.theme?.app_settings?.product_settings?.fit_image_horizontally?.toInt() == 1) {
                    ViewUtils.loadImage(firstItemImage, item.value!![0].images?.get(0)?.src ?: "")
                } else {
                    ViewUtils.loadImage(firstItemImage, item.value!![0].images?.get(0)?.medium ?: item.value!![0].images!![0].src)
                }
            }
            val productName = item.value!![0].name
            tv_product_title.text = productName
            // The !! requires both the ApiData instance and its settings to be present; if either
            // is null, this line throws.
            val settingsData = ApiData.getInstance()?.loadSettings(requireContext())!!
            // The currency symbol goes through an HTML decode so that entities become the plain
            // character.
            var currencySymbol = Html.fromHtml(defaultData.currency_symbol ?: "", 63).toString()
            var regularAndSalePrice = PriceFormatter.formatPrices(item.value!![0], defaultData)
            var regularPrice = PriceFormatter.formatPrice(regularAndSalePrice.first, settingsData, currencySymbol)
            var salePrice = PriceFormatter.formatPrice(regularAndSalePrice.second, settingsData, currencySymbol)
            // The struck-through regular price is shown only when that price is non-empty, the
            // product is on sale, and the price is not "0.0". In every other case only the sale
            // price is shown.
            val displayPrice = if (regularAndSalePrice.first.length > 0 && item.value!![0].on_sale && regularAndSalePrice.first != "0.0"
            ) {
                // toString() drops the strike and colour spans, so this slot gets plain text. The
                // second and third slots keep the Spanned result.
                Html.fromHtml("<s><font color=#a1a1a1>$regularPrice</font></s> <font color=#333333>$salePrice</font>", 63).toString()
            } else {
                salePrice
            }

            tv_first_product_price.text = displayPrice
            // The second slot's image, stock label and title are filled only when the list holds
            // more than 2 items, so a list of exactly 2 leaves them unfilled.
            if (item.value!!.size > 2) {
                if (isRefreshing) {
                    secondItemRating.rating = ViewUtils.parseRating(item.value!![1].average_rating)
                    tv_review_count.text = "(${item.value!![1].rating_count})"
                }


                val priceInfoSecond = PriceFormatter.labelAndStock(requireContext(), item.value!![1], currentFilter)
                if (!priceInfoSecond.first.isNullOrEmpty()) {
                    tv_quantity_second.text = priceInfoSecond.first
                    tv_quantity_second.setTextColor(requireContext().getColor(if (priceInfoSecond.second) R.color.in_stock else R.color.out_of_stock))
                }
                if (!item.value!![1].images.isNullOrEmpty()) {
                    if (defaultData?.theme?.app_settings?.product_settings?.fit_image_horizontally?.toInt() == 1) {
                        ViewUtils.loadImage(secondItemImage, item.value!![1].images?.get(0)?.src ?: "")
                    } else {
                        ViewUtils.loadImage(secondItemImage, item.value!![1].images?.get(0)?.medium ?: item.value!![1].images?.get(0)?.src!!)
                    }
                }

                // Set product title
                val productName = item.value!![1].name
                tv_second_product_title.text = productName
            }
            regularAndSalePrice = PriceFormatter.formatPrices(item.value!![1], defaultData)
            regularPrice = PriceFormatter.formatPrice(regularAndSalePrice.first, settingsData, currencySymbol)
            salePrice = PriceFormatter.formatPrice(regularAndSalePrice.second, settingsData, currencySymbol)

            if (regularAndSalePrice.first.length > 0
                && item.value!![1].on_sale
                && regularAndSalePrice.first != "0.0"
            ) {
                tv_second_price.text = Html.fromHtml("<s><font color=#a1a1a1>$regularPrice</font></s> <font color=#333333>$salePrice</font>", 63)
            } else {
                tv_second_price.text = Html.fromHtml("$salePrice</font>", 63)
            }

            // The third slot is filled only when the list holds more than 3 items, so a list of
            // exactly 3 leaves it unfilled.
            if (item.value!!.size > 3) {
                if (isRefreshing) {
                    thirdItemRating.rating = ViewUtils.parseRating(item.value!![2].average_rating)
                    tv_review_count_third.text = "(${item.value!![2].rating_count})"
                }


                // Stock label
                val priceInfoThird = PriceFormatter.labelAndStock(requireContext(), item.value!![2], currentFilter)
                if (!priceInfoThird.first.isNullOrEmpty()) {
                    tv_quantity_third.text = priceInfoThird.first
                    tv_quantity_third.setTextColor(requireContext().getColor(if (priceInfoThird.second) R.color.in_stock else R.color.out_of_stock))
                }

                if (!item.value!![2].images.isNullOrEmpty()) {
                    if (defaultData?.theme?.app_settings?.product_settings?.fit_image_horizontally?.toInt() == 1) {
                        ViewUtils.loadImage(thirdItemImage, item.value!![2].images?.get(0)?.src ?: "")
                    } else {
                        ViewUtils.loadImage(thirdItemImage, item.value!![2].images?.get(0)?.medium ?: item.value!![2].images?.get(0)?.src!!)
                    }
                }


                regularAndSalePrice = PriceFormatter.formatPrices(item.value!![2], defaultData)
                regularPrice = PriceFormatter.formatPrice(regularAndSalePrice.first, settingsData, currencySymbol)
                salePrice = PriceFormatter.formatPrice(regularAndSalePrice.second, settingsData, currencySymbol)

                if (regularAndSalePrice.first.isNotEmpty()
                    && item.value!![2].on_sale
                    && regularAndSalePrice.first != "0.0"
                ) {
                    tv_third_price.text = Html.fromHtml("<s><font color=#a1a1a1>$regularPrice</font></s> <font color=#333333>$salePrice</font>", 63)
                } else {
                    tv_third_price.text = Html.fromHtml("$salePrice</font>", 63)
                }
            }
        }

        val settingsDataList =  ApiData.getInstance()?.loadSettings(requireContext())
        val settingsDataShowReviews = settingsDataList?.filter { it.id == "woocommerce_enable_review_rating" }
        val settingsDataShowRatings = settingsDataList?.filter { it.id == "woocommerce_enable_reviews" }


        // If the settings list is null, the rating bars keep their current visibility.
        if(settingsDataShowReviews!=null)  {
            // The bars are shown only when both settings exist and both equal "yes". When hidden,
            // the first bar stays INVISIBLE and keeps its space, while the second and third are
            // GONE.
            if (settingsDataShowRatings!!.isNotEmpty() && settingsDataShowRatings[0].value=="yes" && settingsDataShowReviews.isNotEmpty() && settingsDataShowReviews[0].value=="yes"){
                firstItemRating.visibility = View.VISIBLE
                secondItemRating.visibility = View.VISIBLE
                thirdItemRating.visibility = View.VISIBLE
            } else{
                firstItemRating.visibility = View.INVISIBLE
                secondItemRating.visibility = View.GONE
                thirdItemRating.visibility = View.GONE
            }
        }


        // Card background color
        if (item.style.section_button_color_object?.app_data == null) {
            // A missing colour falls back to white. Color.parseColor throws
            // IllegalArgumentException on a malformed string.
            cvMoreInfo.setCardBackgroundColor(Color.parseColor(item.style.section_button_color ?: "#FFFFFF"))
        } else {
            // A colour object with an empty colour list leaves the card's background unchanged.
            if (!item.style.section_button_color_object.app_data.colors.isNullOrEmpty()) {
                cvMoreInfo.setCardBackgroundColor(Color.parseColor(item.style.section_button_color_object.app_data.colors[0].hex ?: "#FFFFFF"))
            }
        }

        // Click listeners
        if (!item.value.isNullOrEmpty()) {
            // Product listeners are attached only when the list is non-empty. The more-info card
            // below always gets its listener.
            rl_first_product.setOnClickListener(FirstProductClickListener(this,1,item))
            rl_second_product.setOnClickListener(SecondProductClickListener(this,item))
            rl_third_product.setOnClickListener(DispatchClickListener(this,1,item))
        }
        cvMoreInfo.setOnClickListener(PostOrProductClickListener(this,1,item))
    }

}
