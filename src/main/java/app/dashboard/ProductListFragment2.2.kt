package app.dashboard

import android.annotation.SuppressLint
import android.app.ActionBar
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.BaseFragment
import base.ItemAdapter
import databinding.FragmentDashboardBinding
import extensions.hide
import extensions.loadImage
import extensions.safeText
import extensions.setStrikeText
import extensions.setVisible
import extensions.show
import extensions.toRating
import listeners.TitleBarListener
import mappers.AppDataColorMapper
import utils.PriceFormatter
import app.viewmodel.DashboardViewModel

import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.defaultData.DefaultData

/**
 * Dashboard fragment that builds a horizontal recent-products section and appends it, followed by
 * a separator, to the shared container.
 */
class ProductListFragment : BaseFragment<FragmentDashboardBinding, DashboardViewModel>() ,
    TitleBarListener, View.OnClickListener {

    lateinit var mRecentlyAddedProductLayoutParent: RelativeLayout
    var cartLayout: RelativeLayout? = null
    var isRefreshing = false
    lateinit var defaultData: DefaultData

    var recentProductsAdapter: ItemAdapter<Value>? = null

    /**
     * Passed to PriceFormatter.stockLabel for every item. It starts empty until something assigns
     * it.
     */
    var currentFilter: String = ""

    @SuppressLint("SetTextI18n")
    fun bindRecentProducts(dashboardDataItem: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_recent_products)

        mRecentlyAddedProductLayoutParent = view.findViewById(R.id.rl_parent)
        val backgroundAcv = view.findViewById<AmsComposeView>(R.id.acv_recent_product_background)

        val headerLabelTv = view.findViewById<TextView>(R.id.tv_header_label)
        val recentProductsRv = view.findViewById<RecyclerView>(R.id.rv_recent_products)
        val cvMoreRecentProducts = view.findViewById<CardView>(R.id.cv_more_info)

        // The "more" card is always hidden here, but its colour is still set below.
        cvMoreRecentProducts.visibility = View.GONE

        when {
            // The legacy hex string is used only when there is no colour object, defaulting to
            // white. With an object, the compose background is drawn only if app_data is present.
            dashboardDataItem.style.section_bg_color_object == null -> {
                mRecentlyAddedProductLayoutParent.setBackgroundColor(
                    Color.parseColor(dashboardDataItem.style.section_bg_color ?: "#FFFFFF")
                )
            }
            else -> {
                dashboardDataItem.style.section_bg_color_object.app_data?.let {
                    backgroundAcv.addComposeView(AppDataColorMapper.map(it))
                }
            }
        }

        // The label is HTML-decoded to plain text, so markup and entities are never shown raw. A
        // null label gives an empty header.
        headerLabelTv.text =
            Html.fromHtml(dashboardDataItem.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

        when {
            // Without app_data, the hex string is parsed directly and has no fallback here. With
            // app_data but an empty colour list, no colour is applied and the layout default
            // stays.
            dashboardDataItem.style.section_heading_color_object?.app_data == null -> {
                headerLabelTv.setTextColor(
                    Color.parseColor(dashboardDataItem.style.section_heading_color)
                )
            }
            dashboardDataItem.style.section_heading_color_object.app_data.colors?.isNotEmpty() == true -> {
                headerLabelTv.setTextColor(
                    Color.parseColor(
                        dashboardDataItem.style.section_heading_color_object.app_data.colors[0].hex
                            ?: "#000000"
                    )
                )
            }
        }

        when {
            dashboardDataItem.style.section_button_color_object?.app_data == null -> {
                cvMoreRecentProducts.setCardBackgroundColor(
                    Color.parseColor(dashboardDataItem.style.section_button_color ?: "#FFFFFF")
                )
            }
            dashboardDataItem.style.section_button_color_object.app_data.colors?.isNotEmpty() == true -> {
                cvMoreRecentProducts.setCardBackgroundColor(
                    Color.parseColor(
                        dashboardDataItem.style.section_button_color_object.app_data.colors[0].hex
                            ?: "#FFFFFF"
                    )
                )
            }
        }

        val productList = ApiData.getInstance().loadProducts(requireContext())

        val linearLayoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )

        recentProductsRv.layoutManager = linearLayoutManager

        recentProductsAdapter = ItemAdapter(R.layout.layout_item_recent_products, productList)
        { _, product, _, view ->

            val mainAcv = view.findViewById<AmsComposeView>(R.id.comp_view)
            val ivRecentProduct = view.findViewById<ImageView>(R.id.iv_recent_product)
            val cvParent: CardView = view.findViewById(R.id.cv_parent)
            val productTitleTv = view.findViewById<TextView>(R.id.tv_product_title)
            val llRating = view.findViewById<LinearLayout>(R.id.ll_rating)
            val ratingRating = view.findViewById<RatingBar>(R.id.rb_product)
            val ratingCountTv = view.findViewById<TextView>(R.id.tv_review_count)
            val tvOldPrice = view.findViewById<TextView>(R.id.tv_old_price)
            val newPriceTv = view.findViewById<TextView>(R.id.tv_new_price)
            val stockTv = view.findViewById<TextView>(R.id.tv_quantity)
            val cvProductPercentage =
                view.findViewById<CardView>(R.id.cv_product_percentage)
            val tvDiscountPercent =
                view.findViewById<TextView>(R.id.tv_discount_percent)

            bindDiscountBadge(product, cvProductPercentage, tvDiscountPercent)

            // With no colour object and an empty or null hex string, the card keeps its layout
            // background.
            when {
                dashboardDataItem.style.section_button_color_object == null ->
                    dashboardDataItem.style.section_button_color
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { cvParent.setCardBackgroundColor(ColorStateList.valueOf(
                            Color.parseColor(it))) }
                else ->
                    mainAcv.addComposeView(
                        AppDataColorMapper.map(dashboardDataItem.style.section_button_color_object.app_data)
                    )
            }

            // Only the first image is loaded. With no images, the ImageView is left unchanged.
            if (product.images?.isNotEmpty() == true)
            {
                ivRecentProduct.loadImage(product.images[0].src)
            }

            // The pair holds the label text and whether it counts as in stock. An empty label
            // hides the stock view entirely.
            val stockLabelPair = PriceFormatter.stockLabel(
                requireContext(), product, currentFilter
            )

            if (!stockLabelPair.first.isNullOrEmpty()) {
                stockTv.text = stockLabelPair.first

                if (stockLabelPair.second) {
                    stockTv.setTextColor(requireContext().getColor(R.color.in_stock))
                } else {
                    stockTv.setTextColor(requireContext().getColor(R.color.out_of_stock))
                }
            }
            stockTv.setVisible(!stockLabelPair.first.isNullOrEmpty())

            productTitleTv.text = safeText(product.name)

            // The rating row is shown only while isRefreshing is true. The rating values are still
            // bound either way.
            llRating.setVisible(isRefreshing)
            ratingRating.rating = toRating(product.average_rating)
            ratingCountTv.text = "(${product.rating_count})"

            val labels = PriceFormatter.priceLabels(product, defaultData)

            val regularPrice = PriceFormatter.priceLabels(product, defaultData).first
                .replace(
                    Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString(),
                    ""
                )
            val salePrice = PriceFormatter.priceLabels(product, defaultData).second
                .replace(
                    Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString(),
                    ""
                )

            // Numeric forms of the prices; not used further
            val regularPriceValue = regularPrice.toFloatOrNull() ?: 0f
            val salePriceValue = salePrice.toFloatOrNull() ?: 0f

            // formatPrice below requires this to be non-null; the !! throws otherwise.
            val settingsData = ApiData.getInstance().loadSettings(requireContext())

            val symbol = Html.fromHtml(
                defaultData.currency_symbol ?: "",
                Html.FROM_HTML_MODE_COMPACT
            ).toString()

            val priceFormatted = PriceFormatter.formatPrice(labels.first, settingsData!!, symbol)

            val priceDiscount = PriceFormatter.formatPrice(labels.second, settingsData, symbol)

            val value =
                PriceFormatter.parsePrice(labels.first, settingsData, Html.fromHtml(
                    defaultData.currency_symbol ?: "",
                    Html.FROM_HTML_MODE_COMPACT
                ).toString())

            // The struck-through old price appears only when the first label is non-empty, the
            // product is on sale and the parsed value is not zero. A regular price that parses to
            // 0 hides it.
            if (labels.first.isNotEmpty() && product.on_sale && value != 0.0)
            {
                tvOldPrice.show()
                tvOldPrice.setStrikeText(priceFormatted)

            } else {
                tvOldPrice.hide()
            }

                // The second label is always shown, whether or not the product is on sale.
                newPriceTv.text = priceDiscount

            cvParent.setOnClickListener(ProductClickListener(this, product))
        }

        recentProductsRv.adapter = recentProductsAdapter

        // This runs after the RecyclerView's pending layout. isAdded skips the redraw if the
        // fragment was detached in the meantime.
        recentProductsRv.post {
            if (isAdded) {
                backgroundAcv.invalidate()
            }
        }

        // An empty list only hides the section. It stays in the container, and the separator below
        // is still added.
        if (productList.isEmpty()) {
            mRecentlyAddedProductLayoutParent.visibility = View.GONE
        }

        addSeparator()


    }


    /**
     * Appends a full-width, 1px-high line to llContainer. It is called once after each section is
     * built.
     */
    fun addSeparator() {
        val separator = View(requireContext())

        // Set the height to 1px
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            1
        )
        separator.layoutParams = params

        // Set background color
        val color = ContextCompat.getColor(requireContext(), R.color.home_views_separator)
        separator.setBackgroundColor(color)

        // Add to the container
        binding.llContainer.addView(separator)
    }



    override fun onTitleBarAction(action: AMSTitleBar.Action) {
        handleTitleBarAction(action, this)
    }

    /**
     * When online, the shimmer is shown and the async dashboard request is issued. This requires
     * api_ams_wc_get_async_dashboard.apiUrl to be set, or the !! throws. When offline, the content
     * is replaced by the no-internet image and the pull-to-refresh spinner is stopped.
     */
    fun loadDashboardData() {

        binding.llSocialIcons.hide()

        if (PriceFormatter.isNetworkAvailable(requireContext())) {

            binding.shimmerViewContainer.a()
            binding.shimmerViewContainer.show()
            binding.ivTimeout.hide()
            binding.llContainer.show()
            binding.shimmerViewContainer.a()
            viewModel.async_dashboard_up(defaultData.api_version_info?.api_ams_wc_get_async_dashboard?.apiUrl!!)

        } else {
            binding.ivTimeout.show()
            binding.ivTimeout.setImageResource(R.drawable.img_no_internet)
            binding.llContainer.hide()
            binding.shimmerViewContainer.hide()
            binding.refreshLayout.isRefreshing = false
        }
    }
}
