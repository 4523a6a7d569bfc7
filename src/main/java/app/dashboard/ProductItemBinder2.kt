/*
 * Binds one product row: it looks up the row's child views, loads the image, and fills the title,
 * stock label, price, rating and discount badge from a Value item plus the theme and store
 * settings held by the AttributeFragment. Cart quantities read from ApiData decide whether the add
 * button or the plus/minus stepper with its count shows, and clicks go to separate listener
 * objects given these views. The fragment's defaultData and settingsData must be loaded before
 * invoke runs, since several lookups use !! or index 0.
 */
package app.dashboard

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.listeners.CartButtonListener
import app.utils.PriceFormatter
import coil.load
import coil.Coil
import coil.request.ImageRequest
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.cart.CartProductItem

class ProductItemBinder2(
    val fragment: AttributeFragment,
    val recyclerView: RecyclerView
) : (Int, Value, List<Value>, View) -> Unit {
    override fun invoke(i: Int, item: Value, list: List<Value>, view: View) {
        // requireViewById throws IllegalArgumentException when an id is missing, so the row layout
        // must contain every one of these views.
        val cl_product_image = view.requireViewById<ConstraintLayout>(R.id.cl_product_image)
        val ivProduct = view.requireViewById<ImageView>(R.id.iv_related_product)
        val tv_quantity = view.requireViewById<TextView>(R.id.tv_quantity)
        val iv_product_percentage = view.requireViewById<ImageView>(R.id.iv_product_percentage)
        val tv_product_title = view.requireViewById<TextView>(R.id.tv_product_title)
        val rb_product = view.requireViewById<RatingBar>(R.id.rb_product)
        val tv_review_count = view.requireViewById<TextView>(R.id.tv_review_count)
        val tv_old_price = view.requireViewById<TextView>(R.id.tv_old_price)
        val tv_new_price = view.requireViewById<TextView>(R.id.tv_new_price)
        val ll_rating = view.requireViewById<LinearLayout>(R.id.ll_rating)
        val cv_product_percentage = view.requireViewById<CardView>(R.id.cv_product_percentage)
        val tv_discount_percent = view.requireViewById<TextView>(R.id.tv_discount_percent)
        val tv_price = view.requireViewById<TextView>(R.id.tv_price)
        val iv_add_to_cart = view.requireViewById<ImageView>(R.id.iv_add_to_cart)
        val iv_minus = view.requireViewById<ImageView>(R.id.iv_minus)
        val iv_plus = view.requireViewById<ImageView>(R.id.iv_plus)
        val tv_cart = view.requireViewById<TextView>(R.id.tv_cart)
        val rl_cart = view.requireViewById<RelativeLayout>(R.id.rl_cart)

        view.requireViewById<RelativeLayout>(R.id.rl_parent).setOnClickListener(
            OpenProductClickListener(
                fragment,
                item
            )
        )

        // A theme-supplied listing ratio becomes the image's ConstraintLayout dimension ratio;
        // cloning first keeps the container's other constraints, so only the ratio changes.
        fragment.defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page?.let {
            val constraintSet = ConstraintSet()
            constraintSet.clone(cl_product_image)
            constraintSet.setDimensionRatio(ivProduct.id, it)
            constraintSet.applyTo(cl_product_image)

        }

        // Shows the first image's src; a null or empty image list instead enqueues the placeholder
        // drawable into the same view through Coil's shared image loader.
        if (item.images != null && item.images!!.isNotEmpty()) {
            ivProduct.load(
                item.images!![0].src
            )
        } else {
            val imageLoader = Coil.imageLoader(ivProduct.context)
            val builder =
                ImageRequest.Builder(ivProduct.context)
            builder.data(R.drawable.img_placeholder)
            builder.target(ivProduct)
            imageLoader.enqueue(builder.build())

        }


        // Html.fromHtml decodes entities and strips tags, e.g. "Tea &amp; Cake" becomes "Tea &
        // Cake"; a null or empty name leaves the title view's existing text.
        if (!item.name.isNullOrEmpty()) {
            tv_product_title.text = Html.fromHtml(item.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        }

        // The cart control shows only when stock_quantity is not 0 and type is exactly "simple";
        // stock 5 with type "variable" gives INVISIBLE, which keeps the layout space.
        if (item.stock_quantity != 0) {
            if (item.type.isNotEmpty()) {

                if (item.type.equals("simple")) {

                    rl_cart.visibility = View.VISIBLE
                } else {
                    rl_cart.visibility = View.INVISIBLE
                }

            } else {
                rl_cart.visibility = View.INVISIBLE
            }

        } else {

            rl_cart.visibility = View.INVISIBLE
        }

        rl_cart.setOnClickListener(
            CartButtonListener(
                iv_add_to_cart,
                2,
                rl_cart
            )
        )

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val _cartProductItems =
            ApiData.getCartItems(
                fragment.requireContext()
            )

        // Each stored cart entry is cast to CartProductItem and matched by id; indexOfFirst yields
        // -1 when the product is not in the cart.
        val i4 = _cartProductItems.indexOfFirst { (it as CartProductItem).id == item.id }
        val hasCartProduct = i4 >= 0
        val qty = if (hasCartProduct) _cartProductItems[i4].quantity.toInt() else 0
        // Quantity is 0 for products not in the cart; a cart entry with quantity 3 shows the
        // stepper with "3", while 0 falls back to the add button.
        if (hasCartProduct && qty > 0) {
            iv_add_to_cart.visibility = View.GONE
            tv_cart.visibility = View.VISIBLE
            tv_cart.text = qty.toString()
            iv_plus.visibility = View.VISIBLE
            iv_minus.visibility = View.VISIBLE
        } else {
            iv_add_to_cart.visibility = View.VISIBLE
            tv_cart.visibility = View.GONE
            iv_plus.visibility = View.GONE
            iv_minus.visibility = View.GONE
        }

        iv_add_to_cart.setOnClickListener(
            CartAddListener(
                iv_add_to_cart,
                iv_plus,
                iv_minus,
                tv_cart,
                item,
                fragment
            )
        )
        iv_plus.setOnClickListener(
            CartPlusListener(
                item,
                tv_cart,
                recyclerView,
                rl_cart,
                fragment
            )
        )

        iv_minus.setOnClickListener(
            CartMinusListener(
                iv_plus,
                iv_minus,
                iv_add_to_cart,
                tv_cart,
                item,
                fragment
            )
        )

        // The stock label appears only when show_out_of_stock_bool is 1; a null there, or anywhere
        // in the theme chain, throws through !!.
        if (fragment.defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!! == 1) {
            val label = PriceFormatter.getStockStatus(
                fragment.requireContext(),
                item,
                fragment.stockFormat
            )
            // getStockStatus returns a pair: first is the label text, which hides the view when
            // null or empty, and second picks in-stock or out-of-stock styling.
            if (!label.first.isNullOrEmpty()) {
                tv_quantity.text = label.first
                tv_quantity.visibility = View.VISIBLE
            } else {
                tv_quantity.visibility = View.GONE
            }

            if (label.second) {
                tv_quantity.background = AppCompatResources.getDrawable(
                    recyclerView.context,
                    R.drawable.in_stock_background
                )
                tv_quantity.setTextColor(android.graphics.Color.parseColor("#58D16C"))
            } else {
                tv_quantity.setTextColor(android.graphics.Color.parseColor("#ff0000"))
                tv_quantity.background = AppCompatResources.getDrawable(
                    recyclerView.context,
                    R.drawable.out_of_stock_background
                )
            }

        } else {
            tv_quantity.visibility = View.GONE
        }

        // The pair from getPrices is used with first as the regular price and second as the sale
        // price.
        val nPrice = PriceFormatter.getPrices(item, fragment.defaultData)
        val objPrice = PriceFormatter.getPrices(
            item, fragment.defaultData
        )
        // Removing the HTML-decoded currency symbol leaves a parseable number, e.g. "$12.50" with
        // symbol "$" gives "12.50", then 12.5f.
        val regularPrice = objPrice.first.replace(Html.fromHtml(fragment.defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString(), "")
        val salePrice = PriceFormatter.getPrices(item, fragment.defaultData).second.replace(Html.fromHtml(fragment.defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString(), "")
        // Text that does not parse as a float, such as "1,200.00" with a comma, becomes 0f, which
        // the price choice below treats as no price.
        val SalePriceValue: Float =
            salePrice.toFloatOrNull() ?: 0.0f
        val actualPriceValue: Float =
            regularPrice.toFloatOrNull() ?: 0.0f

        val filteredList =
            fragment.settingsData?.filter { it.id.equals("woocommerce_price_num_decimals") }
        val filteredList1 =
            fragment.settingsData?.filter { it.id.equals("woocommerce_price_decimal_sep") }
        // filteredList1!![0] needs settingsData to be non-null and to hold at least one
        // woocommerce_price_decimal_sep entry; otherwise it throws.
        val separtorlist = filteredList1!![0].value.toString()

        Html.fromHtml(separtorlist, Html.FROM_HTML_MODE_COMPACT).toString()

        // With null settingsData this yields the string "null", which toIntOrNull turns into null;
        // an empty match list makes get(0) throw.
        val grpsepartorlist = filteredList?.get(0)?.value.toString()
        val groupingsepartor = grpsepartorlist.toIntOrNull()


        val labelPrice = nPrice.first
        // Both prices are formatted with the full settings list and the decoded currency symbol.
        val setPriceStringRegularPrice = PriceFormatter.formatPrice(
            labelPrice, fragment.settingsData!!,
            Html.fromHtml(fragment.defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )
        val inStockPrice = nPrice.second
        val saleprice = PriceFormatter.formatPrice(
            inStockPrice, fragment.settingsData!!,
            Html.fromHtml(fragment.defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )
        // A non-empty formatted sale price with a nonzero value wins: sale 8 with regular 10 and
        // on_sale shows 10 struck through, then 8; sale 0 with regular 10 shows 10 alone. When
        // neither branch matches, tv_price keeps its earlier text.
        if (saleprice.isNotEmpty() && SalePriceValue != 0f) {
            if (actualPriceValue != 0f && item.on_sale) {
                // Regular price struck through, followed by the sale price
                tv_price.text = Html.fromHtml(
                    "<s>" + "<font color='#a1a1a1'>" + setPriceStringRegularPrice + "</font></s>" +
                            "<font color='#000000'>" + " " + saleprice + "</font>",
                    Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                // Reached when the product is not flagged on_sale or the regular price parsed to
                // 0; the sale price keeps its leading space.
                tv_price.text = Html.fromHtml(
                    "<font color='#000000'>" + " " + saleprice + "</font>",
                    Html.FROM_HTML_MODE_COMPACT
                )
            }
        } else if (setPriceStringRegularPrice.isNotEmpty() && actualPriceValue != 0f) {
            tv_price.text =
                Html.fromHtml("<font color='#000000'>" + setPriceStringRegularPrice + "</font>", Html.FROM_HTML_MODE_COMPACT)
        }

        if (item.rating_count.toString().isNotEmpty()) {
            tv_review_count.text = "(${item.rating_count})"
        }
        // average_rating is a string parsed with toFloat, so a non-numeric value throws
        // NumberFormatException.
        if (!item.average_rating.isNullOrEmpty()) {
            rb_product.rating = item.average_rating!!.toFloat()
        }

        if (item.on_sale) {
            // The discount badge needs the product on sale and enable_discount_badge equal to 1;
            // null badge settings throw through !!.
            if (fragment.defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1) {

                // Keeps the text before the first dot, so 25.7 gives "25" and 25.0 also gives
                // "25".
                val discountInString =
                    item.ams_product_discount_percentage.toString().split(".")[0]
                val discountTextColour =
                    fragment.defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                cv_product_percentage.visibility = View.VISIBLE
                cv_product_percentage.background.setTint(
                    Color.parseColor(
                        fragment.defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                    )
                )
                // When show_discount_percentage_bool is 0 the badge shows only "%"; otherwise it
                // shows the whole-number discount when that is nonzero.
                if (fragment.defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!! == 0) {
                    tv_discount_percent.text = "%"
                    tv_discount_percent.setTextColor(
                        Color.parseColor(
                            discountTextColour
                        )
                    )
                } else if (discountInString.isNotEmpty()) {
                    // toInt throws on non-numeric text; a discount such as 0.4 truncates to "0"
                    // and falls back to the bare "%".
                    if (discountInString.toInt() != 0) {
                        tv_discount_percent.setTextColor(
                            Color.parseColor(
                                discountTextColour
                            )
                        )
                        tv_discount_percent.text = "${discountInString}%"
                    } else {
                        tv_discount_percent.text = "%"
                        tv_discount_percent.setTextColor(
                            Color.parseColor(
                                discountTextColour
                            )
                        )
                    }
                } else {
                    tv_discount_percent.text = "%"
                    tv_discount_percent.setTextColor(
                        Color.parseColor(
                            discountTextColour
                        )
                    )
                }
            } else {
                cv_product_percentage.visibility = View.GONE
            }
        } else {
            // Each path that does not show the badge sets GONE explicitly, so its visibility never
            // depends on what the view held before.
            cv_product_percentage.visibility = View.GONE
        }


    }


}
