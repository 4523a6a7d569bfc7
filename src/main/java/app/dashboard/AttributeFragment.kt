/*
 * Shows one product's detail screen, binding a product record into photos, prices, stock,
 * descriptions, attributes, SKU, reviews, rewards and related products, and turning the current
 * screen state into cart lines. onViewCreated reads defaultData and settingsData, then binds a
 * product handed over through ApiData or, if that fails, fetches one by the "product_id" argument.
 * Results come back through view-model LiveData observers that call bindProduct, bindVariation and
 * the list setups. Variable products hide the cart controls until a variation is bound, either the
 * one matching selectedVariationId or one chosen by filterVariations. updateActionButtons sets the
 * add-to-cart button's label, grey look and click behaviour, and the companion updateCart changes
 * the cart from outside the fragment and refreshes the badge.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.BasePresenter
import app.base.ItemAdapter
import app.callbacks.ListStateHolder
import app.clicks.BackClickListener
import app.clicks.SeeAllReviewsClickListener
import app.databinding.BottomBarBinding
import app.di.ServiceLocator
import com.obvomex.baselibrary.gradient.GradientBackground
import com.obvomex.baselibrary.gradient.ViewColorItem
import app.listeners.PostListListener
import app.listeners.LoadStateHandler
import app.listeners.LoadStateHandlerAlt
import app.listeners.PositionItem
import app.listeners.PostListAdapter
import app.listeners.SelectionChangeHandler
import app.listeners.SelectionChangeHandlerAlt
import logging.Logger
import app.network.ApiResult
import app.product.ui.ProductPhotosAdapter
import app.quantity.AddQuantityClickListener
import app.quantity.SubtractQuantityClickListener
import app.repository.ProductDetailsRepository
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.utils.AdLoader
import app.utils.AnimationEndListener
import app.util.ViewUtils
import app.utils.PriceFormatter
import androidx.lifecycle.lifecycleScope
import app.viewmodel.CouponViewModel
import app.viewmodel.ProductDetailViewModel
import app.viewmodel.ProductDetailsViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.Attribute
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.network.models.productDetail.ProductDetailsImageModel
import com.galvanor.app252098.network.models.reviews.ReviewData
import com.galvanor.app252098.network.models.rewards.RewardsData
import com.galvanor.app252098.network.models.settings.SettingsData
import com.galvanor.app252098.network.models.variations.VariationsData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Implements the list, title-bar and list-state callbacks itself, so the related-products view,
 * the title bar and every listener built with `this` call straight back into this fragment.
 */
class AttributeFragment : BaseFragment<BottomBarBinding, ProductDetailsViewModel, ProductDetailsRepository>(),
    PostListListener, TitleBarListener, ListStateHolder {

    var attributeAdapter: ItemAdapter<Attribute>? = null

    /**
     * Created in onViewCreated before the first bindProduct call; bindProduct swaps its image
     * list, so binding must never run earlier.
     */
    lateinit var adapter: ProductPhotosAdapter

    /**
     * Variation to bind when variations arrive. onViewCreated sets it to the product's own id when
     * the product has a non-zero parent, and to ams_default_variation_id otherwise. The initial 0
     * matches only a variation whose id is 0.
     */
    var selectedVariationId: Int = 0
    /**
     * Loaded from ApiData at the top of onViewCreated. Fetching, binding and cart code all read
     * it, so none of them may run before that assignment.
     */
    lateinit var defaultData: DefaultData
    /**
     * Settings entries with id/value pairs. bindProduct and bindVariation apply !! to it, so they
     * need a non-null settings list.
     */
    var settingsData: SettingsData? = null
    /**
     * Assigned only by a successful variations result. filterVariations reads it, so calling
     * filterVariations earlier throws UninitializedPropertyAccessException.
     */
    lateinit var variationsList: VariationsData
    /**
     * reviewsEnabled, ratingEnabled, stockFormat and cartRedirectEnabled are filled by the
     * settings loop in onViewCreated; before that loop they keep these defaults.
     */
    var reviewsEnabled: Boolean = false
    var ratingEnabled: Boolean = false
    var stockFormat: String = ""
    var cartRedirectEnabled: Boolean = false
    var hasVariations: Boolean = false
    /**
     * Points from the rewards message, copied into every cart line by addToCart. It stays 0 when
     * rewards never load or the message is empty.
     */
    var rewardPoints: Int = 0
    /**
     * URL of the first product image: its medium size, or its src when medium is null or empty.
     * Set by bindProduct and stored on cart lines by addToCart.
     */
    var imageUrl: String = ""

    override fun getApplication(): Application = requireActivity().application

    /**
     * Activity-scoped, so values set here (loading flag, gallery images, quantity) stay shared
     * with the other fragments of the same activity that ask for this class.
     */
    val sharedViewModel: ProductDetailViewModel by activityViewModels()
    /**
     * Collects every page passed to updateItems. It is never cleared, so onItemClicked can look up
     * any id shown so far.
     */
    val relatedProducts = ArrayList<Value>()
    /**
     * Also activity-scoped; addToCart and updateCart call markCouponApplied on it after each cart
     * change.
     */
    val cartViewModel: CouponViewModel by activityViewModels()

    override fun onItemSelected(itemId: PositionItem) {
    }

    /**
     * Walks the whole settings list and keeps the value of the last entry whose id is
     * woocommerce_stock_format. If the list is null or has no such entry, the format is an empty
     * string.
     */
    override fun formatContext(): Pair<String, Context> {
        val settings = ApiData.getSettingsData(requireContext())
        var format = ""
        settings?.forEachIndexed { _, values ->
            if (values.id == "woocommerce_stock_format") {
                format = values.value.toString()
            }
        }
        return Pair(format, requireContext())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = BottomBarBinding.inflate(inflater, container, false)

    /**
     * Builds the repository from the service locator entry for apiClient.
     */
    override fun createPresenter(): ProductDetailsRepository {
        return ProductDetailsRepository(ServiceLocator[apiClient])
    }

    override fun getViewModelClass(): Class<ProductDetailsViewModel> {
        return ProductDetailsViewModel::class.java
    }

    fun onReset() {
    }

    /**
     * Builds a cart line from the visible title, quantity and stock label plus the chosen value,
     * stores it through ApiData, then either opens the cart or slides up the confirmation sheet.
     * settings must be non-null because of the !! on its first use.
     */
    fun addToCart(value: Value) {
        val cartProductItem = CartProductItem()
        val settings = ApiData.getSettingsData(requireContext())
        cartProductItem.name = binding.tvProductTitle.text.toString()
        val oldPriceText = binding.tvOldPrice.text.toString()
        cartProductItem.oldPrice = PriceFormatter.formatPrice(
            oldPriceText,
            settings!!,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )
        cartProductItem.price = PriceFormatter.formatPrice(
            binding.tvNewPrice.text.toString(),
            settings,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )
        // Quantity is the raw label text. The text watcher in onViewCreated keeps it at "1" or
        // more whenever it is non-empty.
        cartProductItem.quantity = binding.tvProductQuantity.text.toString()
        cartProductItem.imageUrl = imageUrl
        cartProductItem.id = value.id

        // For variable products, value is the selected variation, so the same id is stored both as
        // id and as variationId.
        if (viewModel.product.type == "variable") {
            cartProductItem.variationId = value.id.toString()
        }
        // These prices, computed from value rather than read from the labels, are the ones the
        // stored cart line keeps.
        val prices = PriceFormatter.getPrices(value, defaultData)
        cartProductItem.oldPrice = PriceFormatter.formatPrice(
            prices.first,
            settings,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )
        cartProductItem.price = PriceFormatter.formatPrice(
            prices.second,
            settings,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )
        cartProductItem.points = rewardPoints
        // Stock fields are read back from the status label. inStock is true only when the label's
        // text colour equals in_stock, which only showInStockStatus sets.
        cartProductItem.stockStatus = binding.tvQuantity.text.toString()
        cartProductItem.inStock =
            binding.tvQuantity.currentTextColor == requireContext().getColor(R.color.in_stock)
        cartProductItem.stockStatusVisible = binding.tvQuantity.visibility == View.VISIBLE
        cartProductItem.value = value
        cartProductItem.ratingCount = viewModel.product.rating_count
        cartProductItem.averageRating = viewModel.product.average_rating ?: ""
        cartProductItem.onSale = value.on_sale
        cartProductItem.originalProduct = viewModel.product
        // Each map supplies "name" and "option". The option is HTML-decoded only when decoding
        // changes it, so {"name":"Size","option":"S &amp; M"} becomes "Size: S & M". A missing key
        // prints as "null".
        cartProductItem.attributes = viewModel.variationAttributes.joinToString(", ") {
            val name = "${it["name"]}"
            var option = "${it["option"]}"
            if (HtmlCompat.fromHtml(
                    option, HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toString() != option
            ) {
                option = HtmlCompat.fromHtml(
                    option, HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toString()
            }
            "$name: $option"
        }
        ApiData.addToCart(requireContext(), cartProductItem)
        // Setting isLoading to true also fires the observer registered in onViewCreated, which
        // refreshes the cart badge once more.
        sharedViewModel.isLoading.value = true
        updateCartBadge()
        cartViewModel.markCouponApplied()
        // When woocommerce_cart_redirect_after_add was "yes" the cart opens at once. Otherwise a
        // bottom sheet confirms the add and offers a button to the cart.
        if (cartRedirectEnabled) {
            navigateTo(CartFragment2())
        } else {
            binding.bottomView.root.visibility = View.VISIBLE
            val clMain = binding.bottomView.clMain
            val showBottomViewAction = ShowBottomViewAction(this)
            clMain.visibility = View.VISIBLE
            // Slide the bottom sheet up from its own height
            val animation = TranslateAnimation(0.0f, 0.0f, clMain.height.toFloat(), 0.0f)
            animation.setAnimationListener(AnimationEndListener(showBottomViewAction))
            // fillAfter keeps the sheet at its final position once the 500 ms slide ends, instead
            // of snapping back.
            animation.duration = 500L
            animation.fillAfter = true
            clMain.startAnimation(animation)
            // Each call to addToCart installs new close and continue handlers, replacing the
            // previous ones.
            binding.bottomView.ivClose.setOnClickListener { HideBottomViewAction(this).invoke() }
            binding.bottomView.btnContinue.setButtonText(
                getString(R.string.view_cart).uppercase(Locale.ROOT)
            )
            binding.bottomView.btnContinue.setOnClickListener {
                HideBottomViewAction(this).invoke()
                navigateTo(CartFragment2())
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadHtmlContent(webView: WebView, html: String) {
        val displayMetrics = webView.resources.displayMetrics
        // Viewport width uses integer division: a 1080-pixel-wide screen gives 1080 / 3 - 10 =
        // 350.
        val screenWidth = displayMetrics.widthPixels / 3 - 10

        // Content is cut at the first square bracket
        var newString = ""
        // Either bracket stops the copy, so "Soft [size] cotton" keeps only "Soft ". Text with no
        // brackets is copied whole, and text starting with a bracket loads an empty body.
        for (ch in html) {
            if (ch == '[' || ch == ']') {
                break
            }
            newString += ch
        }

        webView.settings.javaScriptEnabled = true
        // The rules cap images, video, tables, divs and iframes at 100% width and set body text to
        // 14px. The style block comes before the HTML tag, and the body is closed after the cut
        // text is appended.
        var styleSheet = "<style>\n" +
                "                                                @font-face\n" +
                "                                                {\n" +
                "                                                    font-family: 'Poppins-Light';\n" +
                "                                                    src: local('Poppins-Light'),url('Poppins-Light.ttf') format('opentype');\n" +
                "                                                    font-weight: normal;\n" +
                "                                                }\n" +
                "                                                \n" +
                "                                                a\n" +
                "                                                {\n" +
                "                                                    text-decoration:none !important;\n" +
                "                                                    color:blue !important;\n" +
                "                                                    \n" +
                "                                                }\n" +
                "                                                img\n" +
                "                                                {\n" +
                "                                                    max-width: 100%;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                image\n" +
                "                                                {\n" +
                "                                                    max-width: 100%;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                object\n" +
                "                                                {\n" +
                "                                                    max-width: 100%;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                video\n" +
                "                                                {\n" +
                "                                                    max-width:  100% !important;;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                div\n" +
                "                                                {\n" +
                "                                                    max-width:  100% !important;;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                table\n" +
                "                                                {\n" +
                "                                                    max-width: 100% !important;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                tbody\n" +
                "                                                {\n" +
                "                                                    max-width: 100% !important;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                td\n" +
                "                                                {\n" +
                "                                                    max-width: 100% !important;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                iframe\n" +
                "                                                {\n" +
                "                                                    max-width: 100%;\n" +
                "                                                    width:100% !important;\n" +
                "                                                    \n" +
                "                                                }\n" +
                "                                                \n" +
                "                                                body\n" +
                "                                                {\n" +
                "                                                    font-family:Poppins-Light !important;font-size:14px !important;color: #000000;\n" +
                "                                                    font-weight: normal !important;\n" +
                "                                                    letter-spacing: normal !important;\n" +
                "                                                    margin: 0;\n" +
                "                                                    \n" +
                "                                                }\n" +
                "                                                \n" +
                "                                                ul\n" +
                "                                                {\n" +
                "                                                    padding-left:15px!important\n" +
                "                                                    \n" +
                "                                                }\n" +
                "                                                </style> <HTML><HEAD><meta name=\"viewport\" content=\"width=" + (screenWidth) + "px" + ", initial-scale=1.0, shrink-to-fit=no\"></HEAD><BODY>"

        styleSheet = styleSheet + newString + "</BODY></HTML>"
        Log.i("Base Library", styleSheet)
        webView.loadDataWithBaseURL(null, styleSheet, "text/html", "UTF-8", null)
        // The client is replaced on every call. Its shouldOverrideUrlLoading sends each link tap
        // to a WebViewFragment instead of loading it here.
        webView.webViewClient = ProductWebViewClient()
    }

    // Narrows the candidate variations attribute by attribute, then binds the first match
    fun filterVariations(
        index: Int,
        selections: ArrayList<Pair<String, String>>,
        candidates: ArrayList<HashMap<String, Any>>
    ) {
        // Recursion stops once every selection has been applied. Only the first remaining
        // candidate's "ID" is searched for among the loaded variations; when no candidate is left,
        // nothing changes.
        if (index >= selections.size) {
            if (candidates.isNotEmpty()) {
                val matches = variationsList.filter { variation ->
                    val candidateId = candidates[0]["ID"]
                    candidateId is Int && variation.id == candidateId
                }
                if (matches.isNotEmpty()) {
                    // The current id moves into parent_id and the variation id takes its place, so
                    // any later reader of viewModel.product.id sees the variation.
                    viewModel.product.parent_id = viewModel.product.id
                    viewModel.product.id = matches[0].id
                    bindVariation(matches[0])
                }
            }
            return
        }
        val (key, option) = selections[index]
        // A candidate survives when any of its entries has exactly this key with an equal value.
        // Example: selections [("Size","M"),("Color","Red")] first keep maps with Size=M, then
        // from those only maps that also have Color=Red.
        val filtered = candidates.filterTo(ArrayList()) { candidate ->
            candidate.entries.any { it.key == key && it.value == option }
        }
        Logger.log(AttributeFragment::class.java.name, "Iteration $index: $filtered")
        // An empty filtered list still recurses to the end, where the isNotEmpty check turns it
        // into a no-op.
        filterVariations(index + 1, selections, filtered)
    }

    /**
     * Requests "<details endpoint>/<id>?timestamp=<current millis>", so each request URL is
     * different. The reply arrives through productResult, which rebinds the screen.
     */
    fun fetchProduct(productId: Int) {
        val apiUrl = defaultData.api_version_info?.api_ams_wc_get_product_details?.apiUrl
        // apiUrl is forced non-null, so defaultData must carry the product-details endpoint.
        val url = apiUrl!! + "/" + productId + "?timestamp=" + System.currentTimeMillis()
        viewModel.getProductDetails(url)
    }

    /**
     * Asks for at most 3 reviews of the given product; reviewsResult receives the reply.
     */
    fun fetchProductReviews(productId: Int) {
        val apiUrl = defaultData.api_version_info?.api_ams_wc_get_product_reviews?.apiUrl!!
        val queryMap = HashMap<String, Any>()
        queryMap["per_page"] = 3
        queryMap["product_id"] = productId
        viewModel.getProductReviews(apiUrl, queryMap)
    }

    override fun onQueryChanged(query: String) {
    }

    /**
     * Adds each page of related products to relatedProducts and sizes the container by the running
     * total. Totals of 1 to 4 get 350 raw pixels per item, and any other total gets 600 dp
     * converted with the display density. Example: pages of 2 and then 1 items give 3 and a height
     * of 1050.
     */
    override fun updateItems(list: List<Value>?) {
        val isEmpty = list == null || list.isEmpty()
        // The section is hidden only while nothing has been collected and this page is empty. An
        // empty later page leaves the section as it is.
        if (isEmpty && relatedProducts.isEmpty()) {
            binding.llRelatedProducts.visibility = View.GONE
        }
        relatedProducts.addAll(list ?: ArrayList())
        val layoutParams = binding.llRelatedProducts.layoutParams
        when (relatedProducts.size) {
            1 -> layoutParams.height = 350
            2 -> layoutParams.height = 700
            3 -> layoutParams.height = 1050
            4 -> layoutParams.height = 1400
            else -> layoutParams.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 600.0f, requireContext().resources.displayMetrics
            ).toInt()
        }
        binding.llRelatedProducts.layoutParams = layoutParams
    }

    /**
     * Chooses the add-to-cart label, the grey unavailable look and the quantity row's visibility
     * from price, type, URL, status, purchasable flag and stock. It then installs a click listener
     * that is told whether a click should add to cart.
     */
    fun updateActionButtons(product: Value) {
        var showAddToCart = false
        // With no price, regular price or sale price, the product counts as unavailable, unless
        // the screen's product is external with a URL; in that case the button becomes a buy link.
        if (product.price.isNullOrEmpty() and product.regular_price.isNullOrEmpty() and product.sale_price.isNullOrEmpty()) {
            binding.llCartCount.visibility = View.GONE
            if (viewModel.product.type != "external" || viewModel.product.external_url.isEmpty()) {
                if (product.type == "external") {
                    binding.btnAddCart.visibility = View.GONE
                } else {
                    binding.btnAddCart.visibility = View.VISIBLE
                }
                binding.btnAddCart.setButtonText(getString(R.string.product_not_unavailable))
                val colors = ArrayList<ViewColorItem>()
                val colorItem = ViewColorItem()
                colorItem.color = "#a1a1a1"
                colorItem.stop = 1.0f
                colors.add(colorItem)
                // The grey look is built through static Builder fields shared by every caller, so
                // each use sets corner radius, gradient type and colours before build().
                GradientBackground.Builder.cornerRadius = 0.0f
                GradientBackground.Builder.gradientType = 1
                GradientBackground.Builder.colors = colors
                binding.btnAddCart.setGradient(GradientBackground.Builder.build(), 2.0f)
            } else {
                if (!product.button_text.isNullOrEmpty()) {
                    binding.btnAddCart.setButtonText(product.button_text)
                } else {
                    binding.btnAddCart.setButtonText(getString(R.string.buy_product))
                }
                showAddToCart = true
            }
        } else {
            ViewUtils.show(binding.btnAddCart)
            // purchasable arrives as a String, Int or Boolean. "1", 1 or true count as
            // purchasable; any other value or type counts as not.
            val purchasable = when (val value1 = product.purchasable) {
                is String -> value1 == "1"
                is Int -> value1 == 1
                is Boolean -> value1
                else -> false
            }
            // External products with a URL get a buy button. For all others the first matching
            // case decides: external without URL, missing status, status other than "publish", not
            // purchasable, any stock status except "outofstock", and finally out of stock.
            if (product.type != "external" || product.external_url.isEmpty()) {
                if (product.type == "external") {
                    ViewUtils.hide(binding.btnAddCart)
                    ViewUtils.hide(binding.llCartCount)
                    showAddToCart = false
                } else if (product.status == null) {
                    ViewUtils.hide(binding.llCartCount)
                    binding.btnAddCart.setButtonText(getString(R.string.product_not_unavailable))
                    val colors = ArrayList<ViewColorItem>()
                    val colorItem = ViewColorItem()
                    colorItem.color = "#a1a1a1"
                    colorItem.stop = 1.0f
                    colors.add(colorItem)
                    GradientBackground.Builder.cornerRadius = 0.0f
                    GradientBackground.Builder.gradientType = 1
                    GradientBackground.Builder.colors = colors
                    binding.btnAddCart.setGradient(GradientBackground.Builder.build(), 2.0f)
                    showAddToCart = false
                } else if (product.status != "publish") {
                    // An unpublished product still shows the quantity row while its button reads
                    // unavailable.
                    ViewUtils.show(binding.llCartCount)
                    binding.btnAddCart.setButtonText(getString(R.string.product_not_unavailable))
                    val colors = ArrayList<ViewColorItem>()
                    val colorItem = ViewColorItem()
                    colorItem.color = "#a1a1a1"
                    colorItem.stop = 1.0f
                    colors.add(colorItem)
                    GradientBackground.Builder.cornerRadius = 0.0f
                    GradientBackground.Builder.gradientType = 1
                    GradientBackground.Builder.colors = colors
                    binding.btnAddCart.setGradient(GradientBackground.Builder.build(), 2.0f)
                    showAddToCart = false
                } else if (!purchasable) {
                    ViewUtils.hide(binding.llCartCount)
                    binding.btnAddCart.setButtonText(getString(R.string.product_not_unavailable))
                    val colors = ArrayList<ViewColorItem>()
                    val colorItem = ViewColorItem()
                    colorItem.color = "#a1a1a1"
                    colorItem.stop = 1.0f
                    colors.add(colorItem)
                    GradientBackground.Builder.cornerRadius = 0.0f
                    GradientBackground.Builder.gradientType = 1
                    GradientBackground.Builder.colors = colors
                    binding.btnAddCart.setGradient(GradientBackground.Builder.build(), 2.0f)
                    showAddToCart = false
                } else if (product.stock_status != "outofstock") {
                    // Products that can only be bought one at a time hide the quantity row; both
                    // branches enable adding to cart.
                    if (viewModel.product.sold_individually) {
                        ViewUtils.hide(binding.llCartCount)
                        binding.btnAddCart.setButtonText(getString(R.string.add_to_cart))
                        showAddToCart = true
                    } else {
                        ViewUtils.show(binding.llCartCount)
                        binding.btnAddCart.setButtonText(getString(R.string.add_to_cart))
                        showAddToCart = true
                    }
                } else {
                    ViewUtils.hide(binding.llCartCount)
                    binding.btnAddCart.setButtonText(getString(R.string.out_of_stock))
                    val colors = ArrayList<ViewColorItem>()
                    val colorItem = ViewColorItem()
                    colorItem.color = "#a1a1a1"
                    colorItem.stop = 1.0f
                    colors.add(colorItem)
                    GradientBackground.Builder.cornerRadius = 0.0f
                    GradientBackground.Builder.gradientType = 1
                    GradientBackground.Builder.colors = colors
                    binding.btnAddCart.setGradient(GradientBackground.Builder.build(), 2.0f)
                    showAddToCart = false
                }
            } else {
                ViewUtils.hide(binding.llCartCount)
                if (!product.button_text.isNullOrEmpty()) {
                    binding.btnAddCart.setButtonText(product.button_text)
                } else {
                    binding.btnAddCart.setButtonText(getString(R.string.buy_product))
                }
                showAddToCart = true
            }
        }
        // The flag is forced non-null, so defaultData must carry disable_login_signup_module. A
        // value of 1 hides both controls whatever was chosen above.
        val isWooCommerceDisabled: Boolean? =
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 }
        if (isWooCommerceDisabled!!) {
            binding.llCartCount.visibility = View.GONE
            binding.btnAddCart.visibility = View.GONE
        }
        // Each call replaces the previous listener, so the button always acts on the product bound
        // last.
        binding.btnAddCart.setOnClickListener(
            ActionClickListener(
                showAddToCart,
                this, product
            )
        )
    }

    @SuppressLint("SetTextI18n")
    fun bindProduct(product: Value) {
        val images = product.images ?: ArrayList()
        Logger.log("Adapter", "on list updated with list size " + images.size)
        // The adapter gets its own copy of the list, and a missing image list shows as an empty
        // pager.
        adapter.images = ArrayList(images)
        adapter.notifyDataSetChanged()
        if (!product.images.isNullOrEmpty()) {
            val firstImage = product.images!![0]
            val medium = firstImage.medium
            imageUrl = if (medium.isNullOrEmpty()) firstImage.src else medium
        }
        if (!product.name.isNullOrEmpty()) {
            binding.tvProductTitle.text =
                Html.fromHtml(product.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        }

        val prices = PriceFormatter.getPrices(product, defaultData)
        val oldPrice = prices.first
        val formattedOldPrice = PriceFormatter.formatPrice(
            oldPrice,
            settingsData!!,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )
        val formattedNewPrice = PriceFormatter.formatPrice(
            prices.second,
            settingsData!!,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )
        // The old price is also parsed, so a price such as "0" can be recognised and hidden below.
        val tempOld = PriceFormatter.parsePrice(
            oldPrice,
            settingsData!!,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )

        // The struck-through old price appears only for on-sale products whose old price is
        // non-empty and parses to something other than 0.0. Otherwise only the new price shows.
        if (oldPrice.isNotEmpty() && product.on_sale && tempOld != 0.0) {
            binding.tvOldPrice.visibility = View.VISIBLE
            binding.tvOldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOldPrice.text = formattedOldPrice
        } else {
            binding.tvOldPrice.visibility = View.GONE
        }
        binding.tvNewPrice.text = formattedNewPrice

        val (stockText, inStock) = PriceFormatter.getStockStatus(requireContext(), product, stockFormat)
        // Null or empty stock text leaves the stock label as it was.
        if (!stockText.isNullOrEmpty()) {
            if (inStock) {
                showInStockStatus(stockText)
            } else {
                showOutOfStockStatus(stockText)
            }
        }

        // Stars and count show only when both reviews and review ratings were enabled by settings.
        if (reviewsEnabled && ratingEnabled) {
            binding.rbProduct.visibility = View.VISIBLE
            binding.tvReviewCount.visibility = View.VISIBLE
            var rating = 0f
            try {
                // A missing or non-numeric average rating is caught and leaves 0 stars.
                rating = product.average_rating!!.toFloat()
            } catch (e: Exception) {
            }
            binding.rbProduct.rating = rating
            binding.tvReviewCount.text = "(" + product.rating_count + ")"
        } else {
            binding.rbProduct.visibility = View.GONE
            binding.tvReviewCount.visibility = View.GONE
        }

        // The short description is always loaded. The long description and its divider appear only
        // when the text is non-empty.
        loadHtmlContent(binding.webShortDescription, product.short_description)
        if (product.description.isNotEmpty()) {
            binding.webLongDescription.visibility = View.VISIBLE
            binding.viewLongDescription.visibility = View.VISIBLE
            loadHtmlContent(binding.webLongDescription, product.description)
        } else {
            binding.webLongDescription.visibility = View.GONE
            binding.viewLongDescription.visibility = View.GONE
        }

        val showAdditionalInfo =
            defaultData.theme?.app_settings?.product_settings?.show_additional_information_bool
        // A null flag leaves the additional-information block as the layout set it; otherwise
        // ViewUtils.isTrue on its Int value decides.
        if (showAdditionalInfo != null) {
            if (ViewUtils.isTrue(showAdditionalInfo.toInt())) {
                if (product.attributes.isNullOrEmpty()) {
                    ViewUtils.hide(binding.llAdditionalInfo)
                    ViewUtils.hide(binding.viewAdditionalInfo)
                } else {
                    ViewUtils.show(binding.viewAdditionalInfo)
                    ViewUtils.show(binding.llAdditionalInfo)

                    // Rows are cleared first because bindProduct may run again for the same view,
                    // which would otherwise add duplicate rows.
                    binding.llAdditionalInfoContainer.removeAllViews()
                    for (attribute in product.attributes) {
                        // Only attributes marked visible with at least one option get a row.
                        if (attribute.visible and attribute.options.isNotEmpty()) {
                            val container = binding.llAdditionalInfoContainer
                            val itemView = layoutInflater.inflate(
                                R.layout.layout_item_addition_info,
                                container,
                                false
                            )
                            container.addView(itemView)

                            val tvLabel = itemView.requireViewById<TextView>(R.id.tv_label)
                            val tvDescription = itemView.requireViewById<TextView>(R.id.tv_description)
                            tvLabel.text = attribute.name.toString()
                            val showAsList =
                                defaultData.theme?.app_settings?.product_settings?.show_additional_information_as_list_on_detail_page
                            // Options ["S","M"] print as "S" and "M" on separate lines when the
                            // list flag is 1, and as "S, M" for any other value.
                            val separator = if (showAsList == 1) {
                                "\n"
                            } else {
                                ", "
                            }
                            tvDescription.text =
                                attribute.options.joinToString(separator) { it.toString() }
                        }
                    }
                }
            } else {
                ViewUtils.hide(binding.llAdditionalInfo)
                ViewUtils.hide(binding.viewAdditionalInfo)
            }
        }

        if (product.sku.isNullOrEmpty()) {
            binding.clSku.visibility = View.GONE
        } else {
            binding.clSku.visibility = View.VISIBLE
            binding.tvSkuValue.text = product.sku
        }

        updateActionButtons(product)
    }

    /**
     * Redraws price, stock, buttons and the variation description for one variation and leaves the
     * rest of the screen alone. Unlike bindProduct it formats prices with formatCurrency and
     * checks on_sale on viewModel.product rather than on the variation.
     */
    fun bindVariation(value: Value) {
        val prices = PriceFormatter.getPrices(value, defaultData)
        val oldPrice = prices.first
        val tempOld = PriceFormatter.parsePrice(
            oldPrice, settingsData!!,
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        )
        if (oldPrice.isNotEmpty() && viewModel.product.on_sale && tempOld != 0.0) {
            binding.tvOldPrice.visibility = View.VISIBLE
            val formattedOldPrice = PriceFormatter.formatCurrency(requireContext(), oldPrice)
            binding.tvOldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOldPrice.text = formattedOldPrice
        } else {
            binding.tvOldPrice.visibility = View.GONE
        }
        binding.tvNewPrice.text = PriceFormatter.formatCurrency(requireContext(), prices.second)
        val (stockText, inStock) = PriceFormatter.getStockStatus(requireContext(), value, stockFormat)
        if (!stockText.isNullOrEmpty()) {
            if (inStock) {
                showInStockStatus(stockText)
            } else {
                showOutOfStockStatus(stockText)
            }
        }
        updateActionButtons(value)
        // The variation description block is shown only for a non-empty description, so switching
        // to a variation without one hides the previous text.
        if (value.description.isNotEmpty()) {
            binding.viewVariableDescription.visibility = View.VISIBLE
            binding.webVariableDescription.visibility = View.VISIBLE
            loadHtmlContent(binding.webVariableDescription, value.description)
        } else {
            binding.viewVariableDescription.visibility = View.GONE
            binding.webVariableDescription.visibility = View.GONE
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(button, this)
    }

    /**
     * The badge and the activity counter show the number of stored cart lines, not the total
     * quantity, and the badge hides at zero. The cast requires the host activity to be
     * HomeActivity.
     */
    fun updateCartBadge() {
        val cartItems = ApiData.getCartItems(requireContext()).size
        if (cartItems == 0) {
            binding.amsTitleBar.setCartBadge(View.GONE, cartItems.toString())
        } else {
            binding.amsTitleBar.setCartBadge(View.VISIBLE, cartItems.toString())
        }
        (activity as HomeActivity).setCartCount(cartItems.toString())
    }

    fun onRefreshChanged(refresh: Boolean) {
    }

    /**
     * Sets the in_stock text colour that addToCart compares against to decide inStock. Empty
     * status hides the label.
     */
    fun showInStockStatus(status: String) {
        with(binding.tvQuantity) {
            visibility = if (status.isNotEmpty()) View.VISIBLE else View.GONE
            text = status
            setTextColor(requireContext().getColor(R.color.in_stock))
            setBackgroundColor(requireContext().getColor(R.color.in_stock_bg))
        }
    }

    fun onMenuClick() {
    }

    /**
     * Uses the out-of-stock colours, which addToCart reads as not in stock. Empty status hides the
     * label.
     */
    fun showOutOfStockStatus(status: String) {
        with(binding.tvQuantity) {
            visibility = if (status.isNotEmpty()) View.VISIBLE else View.GONE
            text = status
            setTextColor(requireContext().getColor(R.color.out_of_stock))
            setBackgroundColor(requireContext().getColor(R.color.out_of_stock_bg))
        }
    }

    fun onSearchIconClick() {
    }

    fun onCartClick() {
    }

    /**
     * Only the cart button is handled; other right buttons do nothing.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton?) {
        if (button == AMSTitleBar.RightButton.CART) {
            navigateTo(CartFragment2())
        }
    }

    override fun setItems(items: List<PositionItem>) {
    }

    fun onBackClick() {
    }

    /**
     * Acts only when exactly one collected related product has the clicked id. With no web-view
     * flag it opens a new AttributeFragment for that id. With the flag at 1 and a permalink it
     * opens the permalink in WebViewFragment. With any other flag value it also opens the native
     * screen.
     */
    override fun onItemClicked(itemId: PositionItem) {
        val matches = relatedProducts.filter { it.id.toString() == itemId.id }
        if (matches.isNotEmpty() && matches.size == 1) {
            val value = matches[0]
            // The clicked id must parse as an Int; a null id throws.
            val productId = itemId.id?.toInt()!!
            val webViewEnabled = ApiData.getDefaultData(requireContext())
                .theme?.app_settings?.product_settings?.enable_web_view_interface_bool
            if (webViewEnabled == null) {
                // The Value is stored through ApiData before navigating. The new fragment's
                // onViewCreated first tries takeSelectedProduct and falls back to the product_id
                // argument.
                ApiData.setSelectedProduct(requireContext(), value, "")
                val fragment = AttributeFragment()
                val bundle = Bundle()
                bundle.putInt("product_id", productId)
                fragment.arguments = bundle
                navigateTo(fragment)
            } else {
                val webViewSetting = ApiData.getDefaultData(requireContext())
                    .theme?.app_settings?.product_settings?.enable_web_view_interface_bool
                if (webViewSetting != null) {
                    if (webViewSetting.toInt() == 1 && !value.permalink.isNullOrEmpty()) {
                        val webViewFragment = WebViewFragment()
                        val bundle = Bundle()
                        bundle.putString("url", value.permalink)
                        webViewFragment.arguments = bundle
                        navigateTo(webViewFragment)
                        return
                    }
                    ApiData.setSelectedProduct(requireContext(), value, "")
                    val fragment = AttributeFragment()
                    val bundle = Bundle()
                    bundle.putInt("product_id", productId)
                    fragment.arguments = bundle
                    navigateTo(fragment)
                }
            }
        }
    }

    /**
     * The back callback is tied to this fragment's lifecycle, so it only handles back presses
     * while the fragment is started. Inside HomeActivity the fragment is removed through
     * removeFragment; elsewhere the back stack is popped. Exceptions are only printed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment: Fragment = this@AttributeFragment
                try {
                    if (fragment.requireActivity() is HomeActivity) {
                        (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    } else {
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        defaultData = ApiData.getDefaultData(requireContext())
        settingsData = ApiData.getSettingsData(requireContext())
        // The free-plan banner shows only when the white-label status is 0.
        if (defaultData.theme?.subscription_add_ons?.white_label_feature?.status == 0) {
            binding.rlFreePlan.visibility = View.VISIBLE
        } else {
            binding.rlFreePlan.visibility = View.GONE
        }
        binding.rlFreePlan.setOnClickListener {
            // Opens a fixed web address with ACTION_VIEW in whatever app handles it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/")))
        }

        val implementationVersion = defaultData.theme?.app_monetization?.implementation_version
        // External ad loading runs only for a non-empty implementation version other than "1"; the
        // block at the end of this method covers the other case.
        if (!implementationVersion.isNullOrEmpty() && implementationVersion != "1") {
            val adLoader = AdLoader(requireActivity())
            adLoader.load(requireActivity(), defaultData, "product_details", binding.llAdTop, binding.llAdBottom)
        }

        sharedViewModel.isFavorite.value = true
        val isWooCommerceEnabled: Boolean? =
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 }
        // The flag is forced non-null here as well; 1 hides the quantity row and add button, and
        // any other value shows them.
        if (isWooCommerceEnabled!!) {
            binding.llCartCount.visibility = View.GONE
            binding.btnAddCart.visibility = View.GONE
        } else {
            binding.llCartCount.visibility = View.VISIBLE
            binding.btnAddCart.visibility = View.VISIBLE
        }
        adapter = ProductPhotosAdapter(
            requireContext(),
            ArrayList(),
            defaultData
        ) { position, list ->
            if (defaultData.theme?.app_settings?.product_settings?.show_images_in_gallery == null) {
                sharedViewModel.productImageLiveData.value = ProductDetailsImageModel(position, list)
                navigateTo(GalleryFragment())
            } else {
                val showInGallery = defaultData.theme?.app_settings?.product_settings?.show_images_in_gallery
                if (showInGallery != null && showInGallery.toInt() == 1) {
                    sharedViewModel.productImageLiveData.value = ProductDetailsImageModel(position, list)
                    navigateTo(GalleryFragment())
                }
            }
        }
        binding.viewPager.adapter = adapter
        // Empty tab setup: one blank tab is created per pager page, so the tab row only tracks the
        // current page.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()
        binding.ivBack.setOnClickListener(BackClickListener(4, this))
        binding.ivCart.setOnClickListener { navigateTo(CartFragment2()) }

        try {
            // Any exception while taking or binding the stored product falls back to fetching by
            // the product_id argument, which defaults to 0 when missing. Without arguments nothing
            // is fetched.
            val (product, productId) = ApiData.takeSelectedProduct()
            viewModel.product = product
            viewModel.productId = productId
            bindProduct(viewModel.product)
        } catch (e: Exception) {
            val bundle = arguments
            bundle?.let {
                fetchProduct(bundle.getInt("product_id", 0))
            }
        }

        val bundle = arguments
        val titleBar = binding.amsTitleBar
        titleBar.setRightIconVisibility(View.GONE)
        titleBar.setTitleBarListener(this)
        bundle?.let {
            try {
                // Opened from the bottom bar, the left button becomes the menu when the activity
                // has one enabled, and nothing otherwise.
                if (bundle.containsKey("fromBottom") && bundle.getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Each settings id drives one flag. reviewsEnabled is only ever switched on here, while
        // the other flags take the value given.
        settingsData?.forEach {
            if (it.id == "woocommerce_enable_reviews") {
                if (it.value is String && it.value == "yes") {
                    reviewsEnabled = true
                }
            } else if (it.id == "woocommerce_enable_review_rating") {
                ratingEnabled = it.value is String && it.value == "yes"
            } else if (it.id == "woocommerce_stock_format") {
                if (it.value is String) {
                    stockFormat = it.value as String
                }
            } else if (it.id == "woocommerce_review_rating_verification_required") {
                if (it.value is String) {
                    // The write-review row shows only when verification-required is "no"; any
                    // other string hides it.
                    if (it.value == "no") {
                        binding.llWriteReview.visibility = View.VISIBLE
                    } else {
                        binding.llWriteReview.visibility = View.GONE
                    }
                }
            } else if (it.id == "woocommerce_cart_redirect_after_add") {
                if (it.value is String) {
                    cartRedirectEnabled = it.value == "yes"
                }
            }
        }

        // Review list, divider and see-all link all follow the reviews flag.
        ViewUtils.setVisible(binding.llReviews, reviewsEnabled)
        ViewUtils.setVisible(binding.viewReviews, reviewsEnabled)
        ViewUtils.setVisible(binding.clSeeAllReviews, reviewsEnabled)

        // After the product_id fallback the product is not set yet, so reviews, the refetch and
        // related products are skipped for this view.
        if (viewModel.isProductInitialized()) {
            if (reviewsEnabled) {
                fetchProductReviews(viewModel.product.id)
            }

            // A product with a non-zero parent is a variation: its id becomes the selected
            // variation and the parent is fetched. Example: parent_id 12 and id 34 fetch product
            // 12, then bind variation 34 once variations load. A parent of 0 or null fetches the
            // product itself and selects its default variation.
            if (viewModel.product.parent_id != null) {
                val parentId = viewModel.product.parent_id
                if (parentId == null || parentId != 0) {
                    selectedVariationId = viewModel.product.id
                    fetchProduct(viewModel.product.parent_id!!)
                } else {
                    selectedVariationId = viewModel.product.ams_default_variation_id
                    fetchProduct(viewModel.product.id)
                }
            } else {
                selectedVariationId = viewModel.product.ams_default_variation_id
                fetchProduct(viewModel.product.id)
            }

            val productSettings = defaultData.theme?.app_settings?.product_settings
            if (productSettings != null) {
                val showRelatedProducts = productSettings.show_related_products_bool
                if (showRelatedProducts != null) {
                    if (ViewUtils.isTrue(showRelatedProducts.toInt())) {
                        val filter = productSettings.filter_related_products_by_on_detail_page
                        var joinedValues = ""
                        // Any filter other than empty or "default" loads a paged grid from the
                        // search endpoint. Otherwise the product's related_ids are fetched in one
                        // request into a vertical list.
                        if (!filter.isNullOrEmpty() && productSettings.filter_related_products_by_on_detail_page != "default") {
                            val setFeatured =
                                productSettings.filter_related_products_by_on_detail_page == "featured"

                            binding.productsView.visibility = View.VISIBLE
                            binding.rvRelatedProducts.visibility = View.GONE
                            val (orderBy, order) = PriceFormatter.getSortOrder(
                                ApiData.getSettingsData(requireContext())
                            )
                            val categories = viewModel.product.categories
                            val categoryString: String
                            if (categories != null) {
                                // Categories are joined with ", " through the two mappers, then
                                // URL-encoded into the category and category_title parameters.
                                categoryString = categories.joinToString(", ", transform = CategoryIdMapper())
                                joinedValues = categories.joinToString(", ") { CategoryNameMapper(it).toString() }
                            } else {
                                categoryString = ""
                            }

                            var apiUrl = defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl +
                                    "?category=" + Uri.encode(categoryString) + "&category_title=" + Uri.encode(joinedValues) +
                                    "&order=" + order + "&orderby=" + orderBy
                            // The "featured" filter adds featured=true; other filters only narrow
                            // by category.
                            if (setFeatured) {
                                apiUrl += "&featured=true"
                            }

                            // Set up the related products grid
                            val postList = binding.productsView
                            postList.isListView = false
                            postList.isGridView = true
                            val postContext = postList.viewContext
                            // If adapter setup fails, the view only refreshes its layout state and
                            // the grid setup below still runs.
                            try {
                                Logger.log("Base Library", "Inside Set Up Grid")
                                postList.listAdapter =
                                    PostListAdapter(postContext!!, false, SelectionChangeHandler(postList))
                                postList.gridAdapter =
                                    PostListAdapter(postContext, true, SelectionChangeHandlerAlt(postList))
                                postList.listAdapter!!.addLoadStateListener(LoadStateHandler(postList))
                                postList.gridAdapter!!.addLoadStateListener(LoadStateHandlerAlt(postList))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                postList.refreshLayoutState()
                            }
                            try {
                                val gridManager = GridLayoutManager(postContext, 2)
                                postList.gridRecyclerView?.layoutManager = gridManager
                                postList.gridRecyclerView?.adapter = postList.gridAdapter
                                // Orientation 0 is DividerItemDecoration.HORIZONTAL.
                                val divider = DividerItemDecoration(postContext, 0)
                                divider.setDrawable(postList.resources.getDrawable(R.drawable.dr_divider_line))
                                postList.gridRecyclerView?.addItemDecoration(divider)
                                val listManager = GridLayoutManager(postContext, 1)
                                postList.listRecyclerView?.layoutManager = listManager
                                postList.listRecyclerView?.adapter = postList.listAdapter
                                postList.refreshLayoutState()
                                postList.showGridLayout()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                postList.refreshLayoutState()
                            }
                            // Both toggles are hidden, so the related products stay in the
                            // two-column grid.
                            postList.ivGridToggle?.visibility = View.GONE
                            postList.ivListToggle?.visibility = View.GONE
                            postList.toggleContainer?.visibility = View.GONE
                            postList.listener = this
                            postList.startLoading()

                            // The request asks for 20 items. The view model keeps options, URL,
                            // defaults and listener, and the loader runs in the view lifecycle
                            // scope, so it is cancelled when the view is destroyed.
                            val queryParams = HashMap<String, Any>()
                            queryParams["limit"] = 20
                            val productViewModel: ProductDetailsViewModel = viewModel
                            productViewModel.selectedOptions = queryParams
                            productViewModel.defaultData = defaultData
                            productViewModel.selectedVariantKey = apiUrl
                            productViewModel.listener = this
                            viewLifecycleOwner.lifecycleScope.launch(block = RelatedProductsPaginationLoader(this))
                        } else {
                            val relatedIds = viewModel.product.related_ids
                            binding.productsView.visibility = View.GONE
                            binding.rvRelatedProducts.visibility = View.VISIBLE
                            var index = 0
                            // Ids are joined with commas and no spaces: [5, 9, 11] gives "5,9,11".
                            // An empty list gives an empty include value.
                            for (relatedId in relatedIds) {
                                joinedValues += relatedId
                                if (index != relatedIds.size - 1) {
                                    joinedValues += ","
                                }
                                index++
                            }

                            val apiUrl = defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl
                            val url = apiUrl!! + "?include=" + joinedValues
                            viewModel.getRelatedProducts(url)
                        }
                    } else {
                        ViewUtils.hide(binding.productsView)
                        ViewUtils.hide(binding.rvRelatedProducts)
                    }
                }
            }
        }

        // Rewards settings are requested only when the points-and-rewards plugin path appears in
        // active_plugins.
        if (defaultData.active_plugins.any { it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php" }) {
            viewModel.fetchPrSettings(defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl!!)
        }

        binding.clSeeAllReviews.setOnClickListener(SeeAllReviewsClickListener(4, this))
        binding.llWriteReview.setOnClickListener(WriteReviewClickListener(3, this))
        binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener(ScrollVisibilityListener(this))
        binding.ivSubtractQuantity.setOnClickListener(SubtractQuantityClickListener(7, this))
        binding.ivAddQuantity.setOnClickListener(AddQuantityClickListener(5, this))

        // An empty quantity disables and dims the add button. A value below 1, such as "0", is
        // replaced by "1", which fires this watcher again with a valid value.
        binding.tvProductQuantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (binding.tvProductQuantity.text.toString().isNotEmpty()) {
                    binding.btnAddCart.isEnabled = true
                    binding.btnAddCart.alpha = 1f
                    if (binding.tvProductQuantity.text.toString().toInt() < 1) {
                        binding.tvProductQuantity.setText("1")
                    }
                } else {
                    binding.btnAddCart.isEnabled = false
                    binding.btnAddCart.alpha = .5f
                }
            }
        })

        sharedViewModel.quantityLiveData.observe(viewLifecycleOwner) { value ->
            fetchProductReviews(value)
        }

        // Each successful details result replaces viewModel.product and rebinds the screen.
        // Variable products hide the cart controls and request up to 100 variations; other
        // products only reapply the login/signup flag. Failed results are ignored.
        viewModel.productResult.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success<*>) {
                val value = it.value as Value
                viewModel.product = value
                bindProduct(value)
                if (value.type == "variable") {
                    hasVariations = true
                    binding.llCartCount.visibility = View.GONE
                    binding.btnAddCart.visibility = View.GONE
                    val apiUrl = defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl
                    val url = apiUrl!! + "/" + viewModel.product.id + "/variations?per_page=100"
                    viewModel.fetchProductVariations(url)
                } else {
                    val isLoginDisabled: Boolean? =
                        defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { module -> module == 1 }
                    if (isLoginDisabled == true) {
                        binding.llCartCount.visibility = View.GONE
                        binding.btnAddCart.visibility = View.GONE
                    }
                }
            }
        }

        // variationsList is set before setupVariationsDependency so anything reached from it can
        // use the list. Then the variation whose id equals selectedVariationId, if any, is bound.
        // A failed request hides the cart controls.
        viewModel.variationsResult.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success<*>) {
                variationsList = it.value as VariationsData
                viewModel.setupVariationsDependency(viewModel.product, variationsList, VariationsSetupAction(this))
                val filtered = (it.value as Iterable<Value>).filter { variation ->
                    variation.id == selectedVariationId
                }
                if (filtered.isNotEmpty()) {
                    bindVariation(filtered.first())
                }
            } else {
                binding.llCartCount.visibility = View.GONE
                binding.btnAddCart.visibility = View.GONE
            }
        }

        // A successful non-empty result fills the vertical related list. A successful empty result
        // leaves it unchanged; a failure hides it.
        viewModel.variationValuesResult.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success<*>) {
                val products = it.value as ArrayList<Value>
                if (products.isNotEmpty()) {
                    binding.viewRelatedProducts.visibility = View.VISIBLE
                    val recyclerView = binding.rvRelatedProducts
                    recyclerView.visibility = View.VISIBLE
                    recyclerView.layoutManager =
                        LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                    recyclerView.adapter = ItemAdapter(
                        R.layout.layout_item_related_product_linear,
                        products,
                        ProductItemBinder2(this, recyclerView)
                    )
                }
            } else {
                binding.viewRelatedProducts.visibility = View.GONE
                binding.rvRelatedProducts.visibility = View.GONE
            }
        }

        // The header rating comes from the product's average_rating, while the list shows the
        // returned reviews; a failure hides the review section.
        viewModel.reviewsResult.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success<*>) {
                val data = it.value as ReviewData
                binding.tvTotalRating.text =
                    ViewUtils.formatDecimal(viewModel.product.average_rating, "%.1f").toString()
                binding.rbProductRating.rating = ViewUtils.toRating(viewModel.product.average_rating)
                binding.tvReviews.setOnClickListener(SeeAllReviewsClickListener(4, this))
                binding.rvReviews.layoutManager = LinearLayoutManager(requireContext())
                binding.rvReviews.adapter = ItemAdapter(
                    R.layout.layout_item_review, data, ReviewItemBinder
                )
            } else {
                binding.viewReviews.visibility = View.GONE
                binding.llReviews.visibility = View.GONE
            }
        }

        viewModel.rewardsResult.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success<*>) {
                val data = it.value as RewardsData
                val salePrice = viewModel.product.sale_price
                val regularPrice = viewModel.product.regular_price
                val price = viewModel.product.price
                val onSale = viewModel.product.on_sale

                // On sale: the sale price is used unless it is exactly "0.0" (which gives 0), then
                // the regular price, then the price. Not on sale: the price, unless it is empty or
                // "0.0". Unparsable text gives 0.0. Example: on sale with sale_price "19.99" and
                // regular_price "25" uses 19.99.
                val productPrice: Double = if (onSale) {
                    if (!salePrice.isNullOrEmpty()) {
                        if (salePrice != "0.0") {
                            try {
                                salePrice.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0.0
                            }
                        } else {
                            0.0
                        }
                    } else if (!regularPrice.isNullOrEmpty()) {
                        try {
                            regularPrice.toDouble()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0.0
                        }
                    } else if (!price.isNullOrEmpty()) {
                        try {
                            price.toDouble()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0.0
                        }
                    } else {
                        print("Logic is wrong")
                        0.0
                    }
                } else {
                    if (!price.isNullOrEmpty() && price != "0.0") {
                        try {
                            price.toDouble()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0.0
                        }
                    } else {
                        0.0
                    }
                }

                var points = viewModel.calculatePoints(
                    productPrice,
                    data.wc_points_rewards_earn_points_ratio,
                    data.wc_points_rewards_earn_points_rounding
                )

                // A _wc_points_earned meta entry overrides the calculated points. An Int is used
                // as is and a String is parsed with toInt.
                if (!viewModel.product.meta_data.isNullOrEmpty()) {
                    val pointsEarned = viewModel.product.meta_data?.filter { metaData ->
                        metaData.key == "_wc_points_earned"
                    }
                    if (!pointsEarned.isNullOrEmpty()) {
                        val point = pointsEarned.first().value
                        if (point is Int) {
                            points = point
                        } else if (point is String) {
                            points = point.toInt()
                        }
                    }
                }

                // {points} and {points_label} are replaced with coloured HTML: "Earn {points}
                // {points_label}" with 12 points shows "Earn 12 Points". rewardPoints is stored
                // only when a message is shown.
                if (data.wc_points_rewards_single_product_message.isEmpty()) {
                    binding.llRewards.visibility = View.GONE
                } else {
                    binding.llRewards.visibility = View.VISIBLE
                    val message = data.wc_points_rewards_single_product_message
                        .replace("{points}", "<font color=#58d16c>" + points + "</font>")
                        .replace("{points_label}", "<strong> <font color=#58d16c> Points </font></strong>")
                    binding.tvRewards.text = Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT)
                    rewardPoints = points
                }
            } else {
                binding.llRewards.visibility = View.GONE
            }
        }
        // The badge is refreshed once on entry and again each time isLoading becomes true.
        updateCartBadge()
        sharedViewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                updateCartBadge()
            }
        }

        val implVersion = defaultData.theme?.app_monetization?.implementation_version
        if (implVersion.isNullOrEmpty() || implVersion == "1") {
            val android = defaultData.theme?.app_monetization?.android
            if (android != null) {
                val toggle = android.product_detail_page_toggle
                if (toggle != null && toggle.toInt() == 1) {
                    val productDetailPageAds = android.product_detail_page_ads
                    if (productDetailPageAds != null && productDetailPageAds.isNotEmpty()) {
                        // The ad settings are only read; no ad is shown on this page
                        val ad = productDetailPageAds.first()
                        ad.ad_unit_id
                        ad.ad_position
                    }
                }
            }
        }
    }

    override fun onLoadFinished() {}

    /**
     * Keeps link taps out of the description WebViews. A request with a URL opens in a new
     * WebViewFragment, and true is always returned, so the WebView itself never navigates.
     */
    inner class ProductWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (request != null) {
                val url: Uri? = request.url
                if (url != null) {
                    val webViewFragment = WebViewFragment()
                    val bundle = Bundle()
                    bundle.putString("url", url.toString())
                    webViewFragment.arguments = bundle
                    navigateTo(webViewFragment)
                }
            }
            return true // Indicates that we handled the URL
        }
    }

    companion object {

        /**
         * Finds the cart line whose stored value has the product's id. Quantity 0 removes that
         * line, an existing line gets the new quantity, and otherwise a new line is built from the
         * product alone. The badge and coupon state are refreshed in every case.
         */
        @JvmStatic
        fun updateCart(
            fragment: AttributeFragment,
            product: Value,
            quantity: Int
        ) {
            val existingProduct = ApiData.getCartItems(fragment.requireContext())
                .indexOfFirst { item -> item.value?.id == product.id }

            // Quantity 0 passes the found index to removeCartItem even when it is -1 because no
            // line matched.
            if (quantity == 0) {
                ApiData.removeCartItem(existingProduct, fragment.requireContext())
            } else if (existingProduct >= 0) {
                ApiData.updateCartQuantity(product.id, fragment.requireContext(), quantity.toString())
            } else {
                val cartProduct = CartProductItem()
                val settings = ApiData.getSettingsData(fragment.requireContext())
                val defaults = ApiData.getDefaultData(fragment.requireContext())
                val priceData = PriceFormatter.getPrices(product, defaults)
                cartProduct.name = product.name.toString()
                cartProduct.oldPrice = PriceFormatter.formatPrice(
                    priceData.first,
                    settings!!,
                    Html.fromHtml(defaults.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                )
                cartProduct.price = PriceFormatter.formatPrice(
                    priceData.second,
                    settings,
                    Html.fromHtml(defaults.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                )
                cartProduct.quantity = quantity.toString()
                // Needs at least one image, and takes its medium URL without the src fallback that
                // bindProduct uses.
                cartProduct.imageUrl = product.images!![0].medium
                cartProduct.id = product.id
                // Unlike addToCart, the new line gets 0 points, no attributes and the raw
                // stock_status value.
                cartProduct.points = 0
                cartProduct.stockStatus = product.stock_status
                cartProduct.value = product
                cartProduct.onSale = product.on_sale
                cartProduct.originalProduct = product
                ApiData.addToCart(fragment.requireContext(), cartProduct)
            }
            fragment.updateCartBadge()
            fragment.cartViewModel.markCouponApplied()
        }
    }
}
