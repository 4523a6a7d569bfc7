/*
 * Fills one product list row from a Value and wires its click handlers. Prices come from
 * ProductUtils.getPrices with the fragment's defaultData and are formatted with the stored
 * SettingsData and the HTML-decoded currency symbol. The cart area shows only under product and
 * settings conditions. The cart list from ApiData decides whether the row offers the add-to-cart
 * button or the quantity controls. ApiData.instance is created on demand before its static getters
 * are read.
 */
package app.dashboard

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.network.models.settings.SettingsData
import handlers.ViewClickHandler
import helpers.ProductUtils
import listeners.ItemClickHandler
import utils.ViewUtils
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ProductItemBinder(
    private val fragment: ProductListFragment2,
    private val recyclerView: RecyclerView
) : Lambda<Unit>(4), fk.r<Int, Value, List<Any?>, View, Unit> {
    /**
     * Only product and view are read; the index and the list argument go unused, and the result is
     * always Unit.
     */
    override fun g(index: Int, product: Value, value: List<Any?>,
                   view: View): Unit {
        view.apply {
            val ivProduct: ImageView = findViewById(R.id.iv_product)
            val rbProduct: RatingBar = findViewById(R.id.rb_product)
            val tvProductTitle: TextView = findViewById(R.id.tv_product_title)
            val tvReviewCount: TextView = findViewById(R.id.tv_review_count)
            val tvOldPrice: TextView = findViewById(R.id.tv_old_price)
            val tvNewPrice: TextView = findViewById(R.id.tv_new_price)
            val tvQuantity: TextView = findViewById(R.id.tv_quantity)
            val cvPercentage: CardView = findViewById(R.id.cv_product_percentage)
            val tvDiscountPercent: TextView = findViewById(R.id.tv_discount_percent)
            val rlSaleProductParent: RelativeLayout = findViewById(R.id.rl_sale_product_parent)

            val heart: ImageView = findViewById(R.id.iv_heart)
            val rl_cart: RelativeLayout = findViewById(R.id.rl_cart)
            // The add, minus, plus and count views sit in ObjectRef holders, so the same holder
            // objects can be handed to several click listeners below.
            val iv_add_to_cart = Ref.ObjectRef<ImageView>()
            iv_add_to_cart.element = findViewById(R.id.iv_add_to_cart)
            val iv_minus = Ref.ObjectRef<ImageView>()
            iv_minus.element = findViewById(R.id.iv_minus)
            val iv_plus = Ref.ObjectRef<ImageView>()
            iv_plus.element = findViewById(R.id.iv_plus)
            val tv_cart = Ref.ObjectRef<TextView>()
            tv_cart.element = findViewById(R.id.tv_cart)

            ViewUtils.hide(heart)

            // Filling the discount card and its percentage text is left to the fragment.
            fragment.bindDiscountPercentage(product, cvPercentage, tvDiscountPercent)

            // load the product image
            if (!product.images.isNullOrEmpty()) {
                // Only the first image's src is loaded; a null or empty image list requests no
                // load.
                ViewUtils.loadImage(ivProduct, product.images!!.get(0).src)
            }

            rbProduct.rating = ViewUtils.toRating(product.average_rating)
            tvProductTitle.text = ViewUtils.formatText(product.name)
            // The count is wrapped in parentheses, so rating_count 12 shows as (12).
            tvReviewCount.text = "(" + product.rating_count + ")"

            // Rating bar and review count follow the same showRating flag, so they appear or
            // disappear together.
            ViewUtils.setShown(rbProduct, fragment.showRating)
            ViewUtils.setShown(tvReviewCount, fragment.showRating)

            // first is the struck-through price and second the current one; both are cast to
            // String below, so getPrices must put strings in both slots.
            val nPrice = ProductUtils.getPrices(product, fragment.defaultData)

            // Html.fromHtml decodes entities in the symbol, so &euro; becomes the euro sign; a
            // null symbol yields an empty string.
            val currencySymbol = Html.fromHtml(fragment.defaultData.currency_symbol ?: "", 63).toString()

            // the stripped copies are not used further
            val strButtonPrice = ProductUtils.getPrices(product, fragment.defaultData).first as String
            strButtonPrice.replace(currencySymbol, "")

            val strRegularPrice = ProductUtils.getPrices(product, fragment.defaultData).second as String
            strRegularPrice.replace(currencySymbol, "")

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // The !! makes a null SettingsData throw NullPointerException, so settings must
            // already be stored before any row is bound.
            val settingsData: SettingsData = ApiData.getSettingsData(fragment.requireContext())!!
            val strCurrency = Html.fromHtml(fragment.defaultData.currency_symbol ?: "", 63).toString()

            // The first price becomes the strike text and the second the current price, both
            // formatted with the same settings and symbol.
            val formattedButton = ProductUtils.formatPrice(nPrice.first as String, settingsData, strCurrency)
            val formattedRegular = ProductUtils.formatPrice(nPrice.second as String, settingsData, strCurrency)

            // The old price shows only when the first price is non-empty, the product is on sale
            // and the price is not the string 0.0; 25.00 on sale is struck through, while 0.0
            // hides it.
            if (((nPrice.first as CharSequence).isNotEmpty() &&
                        product.on_sale) && (nPrice.first != "0.0")
            ) {
                ViewUtils.show(tvOldPrice)
                ViewUtils.setStrikeText(tvOldPrice, formattedButton)
            } else {
                ViewUtils.hide(tvOldPrice)
            }
            tvNewPrice.text = formattedRegular

            /* update product quantity */
            val productQuantityBool = ProductUtils.getStockStatus(
                fragment.requireContext(), product,
                fragment.stockText
            )
            val quantityText = productQuantityBool.first as CharSequence?
            if (!quantityText.isNullOrEmpty()) {
                tvQuantity.text = quantityText
                // The Boolean half of the pair selects the in_stock colour when true and
                // out_of_stock when false.
                if (productQuantityBool.second as Boolean) {
                    tvQuantity.setTextColor(
                        fragment.requireContext()
                            .getColor(R.color.in_stock)
                    )
                } else {
                    tvQuantity.setTextColor(fragment.requireContext().getColor(R.color.out_of_stock))
                }
            }

            // Each setting counts only when it is exactly 1; a null anywhere in the theme chain
            // gives 0.
            val enableWebViewInterfaceBool =
                if (fragment.defaultData.theme?.app_settings?.product_settings
                        ?.enable_web_view_interface_bool == 1) 1 else 0

            val showAddToCart =
                if (fragment.defaultData.theme?.app_settings?.product_settings
                        ?.show_add_to_cart_on_listing_page == 1) 1 else 0

            // cart layout is shown only for in-stock simple products
            if((product.stock_quantity != 0))
            {
                if (!product.type.isNullOrEmpty() && product.type == "simple") {
                    if(showAddToCart>0 && (enableWebViewInterfaceBool==0)){
                            rl_cart.visibility =View.VISIBLE    //VISIBLE
                    }
                    else
                    {
                        rl_cart.visibility =View.INVISIBLE
                    }
                } else {
                    rl_cart.visibility =View.INVISIBLE
                }
            }
            else{
                rl_cart.visibility = View.INVISIBLE
            }
            rl_cart.setOnClickListener(ViewClickHandler(iv_add_to_cart, 3, rl_cart))

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }

            val cartList =  ApiData.getCartList(fragment.requireContext())
            // Cart entries are matched by product id, with each entry cast to CartProductItem; the
            // first match wins.
            val cartIndexFound = cartList.indexOfFirst { (it as CartProductItem).id == product.id }
            val isFound = cartIndexFound >= 0
            val currentQuantity = if (isFound)
                // parseInt throws NumberFormatException if the stored quantity string is not an
                // integer.
                Integer.parseInt((cartList[cartIndexFound] as CartProductItem).quantity)
            else
                0

            // A cart entry with quantity 2 shows 2 between plus and minus; no entry, or a quantity
            // of 0 or below, shows the add-to-cart button instead.
            if (isFound && currentQuantity > 0) {
                /* ----- hide add to cart button and show quantity layout ------ */
                iv_add_to_cart.element.visibility = View.GONE
                tv_cart.element.visibility = View.VISIBLE
                tv_cart.element.text = currentQuantity.toString()
                iv_plus.element.visibility = View.VISIBLE
                iv_minus.element.visibility = View.VISIBLE
            } else {
                /* ----- show add to cart button and hide quantity layout ------ */
                iv_add_to_cart.element.visibility = View.VISIBLE
                tv_cart.element.visibility = View.GONE
                iv_plus.element.visibility = View.GONE
                iv_minus.element.visibility = View.GONE
            }

            /* -------------------  CLICK event for add to cart button --------------------- */
            iv_add_to_cart.element.setOnClickListener(
                AddToCartClickListener(
                    product,
                    fragment,
                    iv_add_to_cart,
                    tv_cart,
                    iv_plus,
                    iv_minus
                )
            )
            /* -------------------  CLICK event for plus quantity button --------------------- */
            iv_plus.element.setOnClickListener(PlusClickListener(tv_cart, product, recyclerView, rl_cart, fragment))
            /* -------------------  CLICK event for minus quantity button --------------------- */
            iv_minus.element.setOnClickListener(
                MinusClickListener(
                    product,
                    fragment,
                    tv_cart,
                    iv_add_to_cart,
                    iv_plus,
                    iv_minus
                )
            )

            // Taps anywhere on the row parent go to ItemClickHandler with the fragment and this
            // product.
            rlSaleProductParent.setOnClickListener(
                ItemClickHandler(
                    fragment,
                    2,
                    product
                )
            )

        }

        return Unit
    }
}
