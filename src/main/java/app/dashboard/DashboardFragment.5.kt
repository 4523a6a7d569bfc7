/*
 * Turns a DashboardData list into the home screen. Only items with enable 1 are kept, and they are
 * sorted by position. They are then shown either as one full-screen web view or built one section
 * at a time by view_type. Each section takes its colors from the item's style, using a color
 * object with app_data first and a plain hex string second, with fixed white or black fallbacks in
 * several places. Product and page lists are cut to a few entries, and background runnables are
 * posted to run after the current call. The lateinit defaultData theme must be assigned before
 * displayDashboardItems runs, and every path ends by setting up the social icon row.
 */
package app.dashboard

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import base.ItemAdapter
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.models.asyncDashboard.DashboardData
import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import databinding.DashboardBinding
import utils.ViewUtils
import clicks.FeaturedMoreClickListener
import background.ComposeBackgroundRunnable
import helpers.PriceFormatter
import compose.ComposeRefreshRunnable
import interfaces.TitleBarListener
import colors.AppDataColorMapper
import runnables.FeaturedBackgroundRunnable
import app.product.ui.ActionClickListener
import app.product.ui.PagesAdapter
import app.product.ui.SectionMoreClickListener
import app.viewmodel.ProductDetailViewModel

/**
 * Hosts the home dashboard. It implements TitleBarListener so that, in the full-screen web view
 * case, it can register itself with HomeActivity through setTitleBarListener.
 */
class DashboardFragment : BaseFragment(), TitleBarListener,
    View.OnClickListener {
    var recentProductsAdapter: ItemAdapter<Value>? = null
    var cartAdapter: ItemAdapter<CartProductItem>? = null
    /**
     * Must be assigned before displayDashboardItems is called. Reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException. The method reads it for the web view
     * header flags, the banner text alignment and the social links.
     */
    lateinit var defaultData: DefaultData
    /**
     * activityViewModels scopes this ViewModel to the host activity, so other fragments of the
     * same activity get the same instance rather than a new one.
     */
    val viewModel: ProductDetailViewModel by activityViewModels()

    // Builds the home sections from the dashboard items (banner, product rows, web view,
    // blog and category rows, pages) and then shows or hides the social icons.
    fun displayDashboardItems(dashBoardData: DashboardData) {

        // Filter dashboard items where enable == 1
        val filteredItemsList: MutableList<DashboardDataItem> = ArrayList()
        // Only enable == 1 passes this filter, so a missing or any other value drops the item.
        // Every later branch therefore sees only items with enable 1.
        for (item in dashBoardData) {
            if (item.enable == 1) {
                filteredItemsList.add(item)
            }
        }

        // Sort dashboard items based on position
        val dashboardDataItemList: MutableList<DashboardDataItem> = ArrayList()
        // sortedBy is stable, so items with equal positions keep their incoming order. For
        // example, positions 3, 1, 1, 2 give the two position-1 items first, in their original
        // order, then 2, then 3.
        dashboardDataItemList.addAll(
            filteredItemsList.sortedBy { it.position }
        )

        // A single "web_view" item (optionally after the "home_header" item)
        // is shown as the whole screen
        if (dashboardDataItemList.isNotEmpty()) {
            // Exactly two list shapes take the full-screen path: [web_view] or [home_header,
            // web_view]. A list such as [banner, web_view], or [web_view, home_header], goes to
            // the section loop instead, where the web view is nested among the other sections.
            if ((dashboardDataItemList.size == 1 && dashboardDataItemList[0].style.view_type == "web_view") || (dashboardDataItemList.size == 2 && dashboardDataItemList[0].style.view_type == "home_header" && dashboardDataItemList[1].style.view_type == "web_view")) {
                // In both accepted shapes the web_view item is the last one, so the last index is
                // taken.
                val dashboardDataItem: DashboardDataItem =
                    dashboardDataItemList[dashboardDataItemList.size - 1]
                if (dashboardDataItem.style.view_type == "web_view") {
                    // If the web_view item has no values, nothing is shown and the section loop is
                    // skipped too. Only the social icon row is then set up.
                    if (!dashboardDataItem.value.isNullOrEmpty() && dashboardDataItem.value.size > 0) {
                        val webView = WebViewFragment()
                        val bundle = Bundle()
                        // Only the first value's target_url is used. Any further values in the
                        // list are ignored.
                        bundle.putString("url", dashboardDataItem.value[0].target_url)
                        bundle.putBoolean("fromBottom", true)
                        // Three cases come from the theme's is_enable_header(). Null shows the
                        // home header. 1 lets HomeActivity.showsHomeHeader() decide. Any other
                        // value hides it. All three cases set disable_webview_header to true.
                        if (defaultData.theme?.dashboard_screen?.is_enable_header() == null) {
                            bundle.putBoolean("show_home_header", true)
                            bundle.putBoolean("disable_webview_header", true)
                        } else if (defaultData.theme?.dashboard_screen?.is_enable_header() == 1) {
                            // The casts to HomeActivity throw ClassCastException if this fragment
                            // is hosted by any other activity.
                            bundle.putBoolean(
                                "show_home_header",
                                (requireActivity() as HomeActivity).showsHomeHeader()
                            )
                            bundle.putBoolean("disable_webview_header", true)
                        } else {
                            bundle.putBoolean("show_home_header", false)
                            bundle.putBoolean("disable_webview_header", true)
                        }
                        bundle.putBoolean("fromBottom", true)
                        webView.arguments = bundle

                        (requireActivity() as HomeActivity).showFragment(webView)
                        (requireActivity() as HomeActivity).setTitleBarListener(this)

                        HomeActivity.showBottomWebView(
                            requireActivity() as HomeActivity, webView
                        )
                    }
                }
            } else {
                // Sections are handled in position order. A view_type with no branch below is
                // skipped silently, because the when has no else branch.
                for (dashBoardDataItem in dashboardDataItemList) {
                    when (dashBoardDataItem.style.view_type) {

                        "banner" -> {
                            // The enable check here goes through ViewUtils.isEnabled, while the
                            // other branches compare enable to 1 directly.
                            if (ViewUtils.isEnabled(dashBoardDataItem.enable)) {
                                // The child views are looked up in the view returned for the
                                // banner layout. Every findViewById below expects these ids to
                                // exist in that layout.
                                val view = inflateSectionLayout(R.layout.layout_banner)
                                val llBanner: RelativeLayout = view.findViewById(R.id.ll_banner)
                                val ivBanner: ImageView = view.findViewById(R.id.iv_banner)
                                val tvBanner: TextView = view.findViewById(R.id.tv_banner)
                                val acvBackground: AmsComposeView = view.findViewById(R.id.ams_compose_view)

                                // View.post queues the runnable on the main thread, so it runs
                                // after this method returns rather than right away.
                                acvBackground.post(ComposeRefreshRunnable(3, acvBackground))

                                // The image and the background color exclude each other. When
                                // values exist, only the first value's image_src is loaded and no
                                // background color is set. When there are no values, the solid
                                // color is used.
                                if (ViewUtils.hasItems(dashBoardDataItem.value)) {
                                    ViewUtils.clearImage(ivBanner)
                                    ViewUtils.loadImage(
                                        ivBanner, dashBoardDataItem.value!![0].image_src
                                    )
                                } else {
                                    // A color object with app_data goes to the compose background
                                    // view. Otherwise a non-empty hex string colors the
                                    // RelativeLayout. If both are missing, the layout keeps its
                                    // own background.
                                    if (dashBoardDataItem.style.main_banner_solid_color_object?.app_data != null) {
                                        acvBackground.setBackgroundData(
                                            AppDataColorMapper.mapColors(
                                                dashBoardDataItem.style.main_banner_solid_color_object.app_data
                                            )
                                        )
                                    } else if (!dashBoardDataItem.style.main_banner_solid_color.isNullOrEmpty()) {
                                        // Color.parseColor accepts formats such as "#RRGGBB",
                                        // "#AARRGGBB" and some color names. The stored string must
                                        // be in one of these forms.
                                        llBanner.setBackgroundColor(
                                            Color.parseColor(
                                                dashBoardDataItem.style.main_banner_solid_color
                                            )
                                        )
                                    }
                                }
                                // The color object takes priority over the plain string. Only its
                                // first color's hex is used, with "#000000" when that hex is null.
                                // If the colors list is empty, the text color stays as the layout
                                // set it, even when a plain font color string exists.
                                if (dashBoardDataItem.style.main_banner_font_color_object?.app_data != null) {
                                    if (ViewUtils.hasItems(dashBoardDataItem.style.main_banner_font_color_object.app_data.colors)) {
                                        tvBanner.setTextColor(
                                            ColorStateList.valueOf(
                                                Color.parseColor(
                                                    dashBoardDataItem.style.main_banner_font_color_object.app_data.colors?.get(
                                                        0
                                                    )?.hex ?: "#000000"
                                                )
                                            )
                                        )
                                    }
                                } else if (!dashBoardDataItem.style.main_banner_font_color.isNullOrEmpty()) {
                                    tvBanner.setTextColor(
                                        Color.parseColor(dashBoardDataItem.style.main_banner_font_color)
                                    )
                                }

                                // The banner text is set whether or not an image or background
                                // color was applied above.
                                tvBanner.text = dashBoardDataItem.style.main_banner_text

                                // The size string must be a number, optionally followed by "px".
                                // For example, "16px" becomes 16.0 × 1.4 = 22.4, and the
                                // TextView.textSize setter reads that value in sp. An empty string
                                // leaves the layout's size unchanged.
                                if (dashBoardDataItem.style.main_banner_font_size.isNotEmpty()) tvBanner.textSize =
                                    (dashBoardDataItem.style.main_banner_font_size.replace(
                                        "px", ""
                                    ).toDouble() * 1.4).toFloat()

                                // Typeface.createFromAsset throws if the font file is not in
                                // assets. The catch logs the error and keeps the current typeface.
                                // For example, the name "Title" loads "fonts/Title.ttf".
                                try {
                                    if (!dashBoardDataItem.style.main_banner_font_name.isNullOrEmpty()) {
                                        tvBanner.typeface =
                                            Typeface.createFromAsset(
                                                requireContext().assets, "fonts/" + dashBoardDataItem.style.main_banner_font_name + ".ttf"
                                            )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // Alignment comes from the shared theme, not from the item, so
                                // every banner gets the same gravity. "flex-end" maps to END,
                                // "flex-start" maps to START, and any other value centers the
                                // text. A null setting leaves the layout's gravity unchanged.
                                defaultData.theme?.dashboard_screen?.main_banner_text_align?.let { textAlign ->
                                    tvBanner.gravity = when (textAlign) {
                                        "flex-end" -> Gravity.END
                                        "flex-start" -> Gravity.START
                                        else -> Gravity.CENTER_HORIZONTAL
                                    }
                                }
                            }
                        }

                        "prod_1_2" -> {
                            // bindNewProducts receives the whole item and builds this section on
                            // its own.
                            if (dashBoardDataItem.enable == 1) {
                                bindNewProducts(dashBoardDataItem)
                            }
                        }

                        "prod_1xn" -> {
                            // item_type is compared ignoring case, so "Recently_Viewed_Products"
                            // also matches. Any item_type other than the two handled here adds
                            // nothing.
                            if (dashBoardDataItem.enable == 1 &&
                                dashBoardDataItem.item_type.equals(
                                    "recently_viewed_products", true
                                )
                            ) {
                                bindRecentProducts(dashBoardDataItem)
                            } else if (dashBoardDataItem.item_type.equals(
                                    "cart", true
                                )
                            ) {
                                // A "cart" item of this view type goes to
                                // addRecentProductsSection. Because only enabled items pass the
                                // filter at the top, this branch also sees only enabled items.
                                addRecentProductsSection(dashBoardDataItem)
                            }
                        }

                        "prod_2x2" -> { // Sale Products
                            if (dashBoardDataItem.enable == 1) {
                                // The section is a 2-column grid of up to four products, with a
                                // heading and a "more" card. Each color below is chosen separately
                                // from its own style field.
                                val view = inflateSectionLayout(R.layout.layout_sale_products)
                                val rlParent: RelativeLayout = view.findViewById(R.id.rl_parent)
                                val acvBackground: AmsComposeView = view.findViewById(R.id.acv_sale_products_background)
                                val acvItemBackground: AmsComposeView = view.findViewById(R.id.acv_sale_product_item_background)
                                val cvProduct: CardView = view.findViewById(R.id.cv_product)
                                val rvSaleProduct: RecyclerView = view.findViewById(R.id.rv_sale_product)
                                val tvHeaderLabel: TextView = view.findViewById(R.id.tv_header_label)
                                val cvMoreInfo: CardView = view.findViewById(R.id.cv_more_info)
                                val ivMoreInfo: ImageView = view.findViewById(R.id.iv_more_info)

                                // With no color object, the parent gets the plain hex color, or
                                // white when the string is null. With an object, its app_data is
                                // mapped into the compose background view instead.
                                if (dashBoardDataItem.style.section_bg_color_object == null) {
                                    rlParent.setBackgroundColor(
                                        Color.parseColor(
                                            dashBoardDataItem.style.section_bg_color ?: "#FFFFFF"
                                        )
                                    )
                                } else {
                                    acvBackground.setBackgroundData(
                                        AppDataColorMapper.mapColors(
                                            dashBoardDataItem.style.section_bg_color_object.app_data
                                        )
                                    )
                                }

                                // The product card is tested on the color object itself. If the
                                // object exists but its app_data is null, this card keeps the
                                // layout's color, while the more-info card below falls back to the
                                // plain string.
                                if (dashBoardDataItem.style.section_button_color_object == null) {
                                    cvProduct.setCardBackgroundColor(
                                        Color.parseColor(dashBoardDataItem.style.section_button_color ?: "#FFFFFF")
                                    )
                                } else {
                                    if (dashBoardDataItem.style.section_button_color_object.app_data != null) {
                                        acvItemBackground.setBackgroundData(
                                            AppDataColorMapper.mapColors(
                                                dashBoardDataItem.style.section_button_color_object.app_data
                                            )
                                        )
                                    }
                                }

                                // The click listener receives this fragment, the number 1 and the
                                // whole item. It reads the item when clicked, not now.
                                cvMoreInfo.setOnClickListener(
                                    SectionMoreClickListener(
                                        this, 1, dashBoardDataItem
                                    )
                                )

                                // fromHtml followed by toString drops all markup and keeps only
                                // the text, with entities decoded. For example, "<b>Tea &amp;
                                // Coffee</b>" becomes "Tea & Coffee". A null label gives an empty
                                // header.
                                tvHeaderLabel.text = Html.fromHtml(
                                    dashBoardDataItem.label ?: "", Html.FROM_HTML_MODE_LEGACY
                                ).toString()

                                // With no color object, the plain heading color string is used
                                // with no fallback, so section_heading_color must hold a valid
                                // color here. With a color object whose colors list is empty, the
                                // heading keeps the layout's color.
                                if (dashBoardDataItem.style.section_heading_color_object?.app_data == null) {
                                    tvHeaderLabel.setTextColor(
                                        Color.parseColor(dashBoardDataItem.style.section_heading_color)
                                    )
                                } else {
                                    if (ViewUtils.hasItems(dashBoardDataItem.style.section_heading_color_object.app_data.colors)) {
                                        tvHeaderLabel.setTextColor(
                                            Color.parseColor(
                                                dashBoardDataItem.style.section_heading_color_object.app_data.colors?.get(
                                                    0
                                                )?.hex ?: "#000000"
                                            )
                                        )
                                    }
                                }

                                // The arrow icon of the more-info card is tinted through
                                // imageTintList rather than setColorFilter. The same
                                // object-then-string order applies, and the string has no
                                // fallback.
                                if (dashBoardDataItem.style.section_button_text_color_object?.app_data == null) {
                                    ivMoreInfo.imageTintList = ColorStateList.valueOf(
                                        Color.parseColor(dashBoardDataItem.style.section_button_text_color)
                                    )
                                } else {
                                    if (ViewUtils.hasItems(dashBoardDataItem.style.section_button_text_color_object.app_data.colors)) {
                                        ivMoreInfo.imageTintList = ColorStateList.valueOf(
                                            Color.parseColor(
                                                dashBoardDataItem.style.section_button_text_color_object.app_data.colors?.get(
                                                    0
                                                )?.hex ?: "#000000"
                                            )
                                        )
                                    }
                                }

                                // This check is on app_data, not on the object, unlike the product
                                // card check above. A null plain string gives white.
                                if (dashBoardDataItem.style.section_button_color_object?.app_data == null) {
                                    cvMoreInfo.setCardBackgroundColor(
                                        Color.parseColor(
                                            dashBoardDataItem.style.section_button_color ?: "#FFFFFF"
                                        )
                                    )
                                } else {
                                    if (ViewUtils.hasItems(dashBoardDataItem.style.section_button_color_object.app_data.colors)) {
                                        cvMoreInfo.setCardBackgroundColor(
                                            Color.parseColor(
                                                dashBoardDataItem.style.section_button_color_object.app_data.colors?.get(
                                                    0
                                                )?.hex ?: "#FFFFFF"
                                            )
                                        )
                                    }
                                }


                                // A null value list is replaced by an empty list, so the size and
                                // adapter steps below never see null.
                                var listItems: MutableList<Value>? = dashBoardDataItem.value
                                if (listItems == null) {
                                    listItems = mutableListOf()
                                }
                                val itemsCount = listItems.size

                                val updatedItems: MutableList<Value>
                                // At most four products are shown, which fills the 2-column grid
                                // as two rows. For example, 7 items give indices 0 to 3. subList
                                // returns a view backed by the item's own list, not a copy.
                                if (itemsCount > 4) {
                                    updatedItems = listItems.subList(0, 4)
                                } else {
                                    updatedItems = listItems
                                }

                                // Two spans per row, so items 0 and 1 form the first row and items
                                // 2 and 3 the second.
                                rvSaleProduct.layoutManager =
                                    GridLayoutManager(requireContext(), 2)

                                // The callback receives this fragment and the RecyclerView, and
                                // the adapter gets the capped list from above.
                                val saleProductsAdapter = ItemAdapter(
                                    R.layout.layout_item_sale_product, updatedItems,
                                    SaleProductsAdapterCallback(this, rvSaleProduct)
                                )

                                rvSaleProduct.adapter = saleProductsAdapter
                                // Posted on the RecyclerView after the adapter is set, so the
                                // runnable runs on a later main-thread pass with the compose view,
                                // the number 1 and the parent layout.
                                rvSaleProduct.post(
                                    ComposeBackgroundRunnable(
                                        acvBackground,
                                        1,
                                        rlParent
                                    )
                                )

                                // The HORIZONTAL decoration draws lines between columns, and the
                                // VERTICAL one below it draws lines between rows. Together they
                                // give grid lines. The !! assumes bg_grid_divider resolves to a
                                // drawable.
                                rvSaleProduct.addItemDecoration(
                                    DividerItemDecoration(
                                        requireContext(), DividerItemDecoration.HORIZONTAL
                                    ).apply {
                                        setDrawable(
                                            AppCompatResources.getDrawable(
                                                requireContext(), R.drawable.bg_grid_divider
                                            )!!
                                        )
                                    })


                                rvSaleProduct.addItemDecoration(
                                    DividerItemDecoration(
                                        requireContext(), DividerItemDecoration.VERTICAL
                                    ).apply {
                                        setDrawable(
                                            AppCompatResources.getDrawable(
                                                requireContext(), R.drawable.bg_grid_divider
                                            )!!
                                        )
                                    })

                                // The check uses the original value list, not updatedItems. An
                                // empty section is still inflated and styled, but its parent is
                                // hidden, and the separator below is still added.
                                if (dashBoardDataItem.value.isNullOrEmpty()) {
                                    rlParent.visibility = View.GONE
                                }

                                // Add separator after
                                addSeparator()
                            }
                        }

                        "prod_4x1" -> { // Featured Products
                            // Same styling steps as the sale section, but the products form a
                            // single vertical list with up to four rows.
                            if (dashBoardDataItem.enable == 1) {
                                val view = inflateSectionLayout(R.layout.layout_featured_products)
                                val rlParent: RelativeLayout = view.findViewById(R.id.rl_parent)
                                val acvBackground: AmsComposeView = view.findViewById(R.id.acv_featured_product_background)
                                val tvHeaderLabel: TextView = view.findViewById(R.id.tv_header_label)
                                val rvFeaturedProducts: RecyclerView = view.findViewById(R.id.rv_featured_products)
                                var cvMoreInfo: CardView = view.findViewById(R.id.cv_more_info)
                                var ivMoreInfo: ImageView = view.findViewById(R.id.iv_more_info)

                                if (dashBoardDataItem.style.section_bg_color_object == null) {
                                    rlParent.setBackgroundColor(
                                        Color.parseColor(
                                            dashBoardDataItem.style.section_bg_color ?: "#FFFFFF"
                                        )
                                    )
                                } else {
                                    // Unlike the sale section, a color object with null app_data
                                    // leaves both backgrounds unchanged.
                                    if (dashBoardDataItem.style.section_bg_color_object.app_data != null) {
                                        acvBackground.setBackgroundData(
                                            AppDataColorMapper.mapColors(
                                                dashBoardDataItem.style.section_bg_color_object.app_data
                                            )
                                        )
                                    }
                                }

                                // The more card uses FeaturedMoreClickListener with the number 2,
                                // where the sale section uses SectionMoreClickListener with 1.
                                cvMoreInfo.setOnClickListener(
                                    FeaturedMoreClickListener(this, 2, dashBoardDataItem)
                                )

                                // fromHtml plus toString strips the markup from the label the same
                                // way as in the sale section. A null label gives an empty heading.
                                tvHeaderLabel.text = Html.fromHtml(
                                    dashBoardDataItem.label ?: "", Html.FROM_HTML_MODE_LEGACY
                                ).toString()

                                // The plain heading color string has no fallback here either, so
                                // it must parse whenever the color object or its app_data is null.
                                if (dashBoardDataItem.style.section_heading_color_object?.app_data == null) {
                                    tvHeaderLabel.setTextColor(
                                        Color.parseColor(dashBoardDataItem.style.section_heading_color)
                                    )
                                } else {
                                    if (ViewUtils.hasItems(dashBoardDataItem.style.section_heading_color_object.app_data.colors)) {
                                        tvHeaderLabel.setTextColor(
                                            Color.parseColor(
                                                dashBoardDataItem.style.section_heading_color_object.app_data.colors?.get(
                                                    0
                                                )?.hex ?: "#000000"
                                            )
                                        )
                                    }
                                }

                                if (dashBoardDataItem.style.section_button_text_color_object?.app_data == null) {
                                    ivMoreInfo.imageTintList = ColorStateList.valueOf(
                                        Color.parseColor(dashBoardDataItem.style.section_button_text_color)
                                    )
                                } else {
                                    if (ViewUtils.hasItems(dashBoardDataItem.style.section_button_text_color_object.app_data.colors)) {
                                        ivMoreInfo.imageTintList = ColorStateList.valueOf(
                                            Color.parseColor(
                                                dashBoardDataItem.style.section_button_text_color_object.app_data.colors?.get(
                                                    0
                                                )?.hex ?: "#000000"
                                            )
                                        )
                                    }
                                }

                                // A null plain button color string falls back to white. A color
                                // object whose colors list is empty leaves the card color
                                // unchanged.
                                if (dashBoardDataItem.style.section_button_color_object?.app_data == null) {
                                    cvMoreInfo.setCardBackgroundColor(
                                        Color.parseColor(
                                            dashBoardDataItem.style.section_button_color ?: "#FFFFFF"
                                        )
                                    )
                                } else {
                                    if (ViewUtils.hasItems(dashBoardDataItem.style.section_button_color_object.app_data.colors)) {
                                        cvMoreInfo.setCardBackgroundColor(
                                            Color.parseColor(
                                                dashBoardDataItem.style.section_button_color_object.app_data.colors?.get(
                                                    0
                                                )?.hex ?: "#FFFFFF"
                                            )
                                        )
                                    }
                                }


                                // A vertical LinearLayoutManager with reverseLayout false, so
                                // products are shown top to bottom in list order.
                                rvFeaturedProducts.layoutManager = LinearLayoutManager(
                                    requireContext(), LinearLayoutManager.VERTICAL, false
                                )

                                val listItems = dashBoardDataItem.value ?: mutableListOf()
                                val itemsCount = listItems.size

                                val updatedItems: MutableList<Value>
                                // Same cap as the sale grid. For example, 6 products show indices
                                // 0 to 3, and 3 products show all 3.
                                if (itemsCount > 4) {
                                    updatedItems = listItems.subList(0, 4)
                                } else {
                                    updatedItems = listItems
                                }

                                val newArrivedProductsAdapter = ItemAdapter(
                                    R.layout.layout_item_featured_product, updatedItems,
                                    FeaturedProductsAdapterCallback(this)
                                )

                                rvFeaturedProducts.adapter = newArrivedProductsAdapter
                                // As in the sale section, the runnable is posted after the adapter
                                // is attached, with the number 3 and the parent layout.
                                rvFeaturedProducts.post(
                                    FeaturedBackgroundRunnable(
                                        acvBackground,
                                        3,
                                        rlParent
                                    )
                                )

                                // A single-column list needs only the VERTICAL decoration, which
                                // draws a line below each row.
                                rvFeaturedProducts.addItemDecoration(
                                    DividerItemDecoration(
                                        requireContext(), DividerItemDecoration.VERTICAL
                                    ).apply {
                                        setDrawable(
                                            AppCompatResources.getDrawable(
                                                requireContext(), R.drawable.bg_grid_divider
                                            )!!
                                        )
                                    })

                                // An empty or null value list hides the whole section, but the
                                // separator is still added after it.
                                if (dashBoardDataItem.value.isNullOrEmpty()) {
                                    rlParent.visibility = View.GONE
                                }

                                // Add separator after
                                addSeparator()
                            }
                        }

                        "web_view" -> {
                            if (dashBoardDataItem.enable == 1) {
                                // Only the first value's target_url is used. A null list, an empty
                                // list or a null URL all give "", and the check below then skips
                                // this section.
                                val targetUrl: String = if (!dashBoardDataItem.value.isNullOrEmpty())
                                    dashBoardDataItem.value!![0].target_url ?: ""
                                else ""

                                if (targetUrl.isNotEmpty()) {
                                    // Each nested web view gets its own FrameLayout, full width
                                    // and as tall as its content.
                                    val container = FrameLayout(requireContext()).apply {
                                        layoutParams = FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                        // generateViewId returns an id that does not clash with
                                        // resource ids, so two web_view items get different
                                        // containers for transaction.add.
                                        id = View.generateViewId() // Important for fragment transaction
                                    }

                                    // These flags mark the fragment as nested and turn off its
                                    // home header, free plan view and web view header. This
                                    // differs from the full-screen path, where the header flags
                                    // follow the theme.
                                    var webViewFragment = WebViewFragment()
                                    val bundle = Bundle()
                                    bundle.putString("url", targetUrl)
                                    bundle.putBoolean("is_nested_webview", true)
                                    bundle.putBoolean("show_home_header", false)
                                    bundle.putBoolean("show_free_plan", false)
                                    bundle.putBoolean("disable_webview_header", true)

                                    webViewFragment.arguments = bundle

                                    (viewBinding as DashboardBinding).llContainer.addView(container)

                                    // The fragment is added through the child fragment manager
                                    // into a view that lives inside this fragment's layout.
                                    val transaction = childFragmentManager.beginTransaction()
                                    // The same tag is used for every nested web view, so tags
                                    // alone do not tell two of them apart.
                                    transaction.add(
                                        container.id, webViewFragment, "someTag1"
                                    )
                                    // commit schedules the transaction instead of running it right
                                    // away, and it throws IllegalStateException if the fragment's
                                    // state has already been saved. This method must therefore run
                                    // before that point.
                                    transaction.commit()
                                }
                            }
                        }

                        "blog_1xn" -> {
                            // Each blog and category branch hands the whole item to its own bind
                            // or add method, which builds that section.
                            if (dashBoardDataItem.enable == 1) {
                                bindRecentBlogs(dashBoardDataItem)
                            }
                        }

                        "blog_2x2" -> {
                            if (dashBoardDataItem.enable == 1) {
                                bindPopularBlogs(dashBoardDataItem)
                            }
                        }

                        "cate_2xn" -> {
                            if (dashBoardDataItem.enable == 1) {
                                bindProductCategories(dashBoardDataItem)
                            }
                        }

                        "blog_cat_2x2" -> {
                            if (dashBoardDataItem.enable == 1) {
                                addBlogCategoriesSection(dashBoardDataItem)
                            }
                        }

                        "page_nx1" -> {
                            if (dashBoardDataItem.enable == 1) {
                                // Builds a vertical list of pages with an optional "more pages"
                                // row that uses this item's click listener.
                                val view = inflateSectionLayout(R.layout.layout_home_pages)
                                val rvPages: RecyclerView = view.findViewById(R.id.rv_pages)
                                val llParent: LinearLayout = view.findViewById(R.id.ll_parent)
                                val rlMorePages: RelativeLayout = view.findViewById(R.id.rl_more_pages)

                                // listItems is a var so it can be replaced by a shorter subList
                                // below. A null value list becomes empty.
                                var listItems: MutableList<Value> = dashBoardDataItem.value ?: mutableListOf()

                                // Only lists longer than five are cut, and then to four entries
                                // plus the visible "more" row. For example, 6 pages show 4 plus
                                // "more", while exactly 5 pages show all 5, and the row keeps the
                                // visibility set in the layout.
                                if (listItems.size > 5) {
                                    listItems = listItems.subList(0, 4)
                                    rlMorePages.visibility = View.VISIBLE
                                }

                                rvPages.layoutManager =
                                    LinearLayoutManager(requireContext())

                                // PagesAdapter gets the possibly shortened list and a callback
                                // that holds this fragment.
                                rvPages.adapter =
                                    PagesAdapter(listItems, PagesAdapterCallback(this))

                                // The check uses the possibly shortened list. Because a list is
                                // only cut when it has more than five entries, this list is empty
                                // only when the item had no pages.
                                if (listItems.isEmpty()) {
                                    llParent.visibility = View.GONE
                                }

                                // The listener is set whether or not the "more" row is visible,
                                // and it receives the number 2 and the whole item.
                                rlMorePages.setOnClickListener(
                                    ActionClickListener(
                                        this, 2, dashBoardDataItem
                                    )
                                )
                            }
                        }

                        "blog_banner" -> {
                            // bindBlogBanner receives the whole item. This is the last view_type
                            // with a branch; any other type adds nothing.
                            if (dashBoardDataItem.enable == 1) {
                                bindBlogBanner(dashBoardDataItem)
                            }
                        }

                    }
                }
            }
        }
        // This runs in every path, including the full-screen web view path and an empty list. A
        // null social links object hides the whole row at once.
        val appSocialLinks = this.defaultData.theme?.app_settings?.app_social_links
        if (appSocialLinks == null) {
            (this.viewBinding as DashboardBinding).llSocialIcons.visibility = View.GONE
        } else {
            val binding = this.viewBinding as DashboardBinding
            // Each icon is passed to ViewUtils.setVisibleIf with whether its own link is
            // non-empty, so a null or "" link gives false.
            ViewUtils.setVisibleIf(binding.ivFacebook, !appSocialLinks.facebook.isNullOrEmpty())
            ViewUtils.setVisibleIf(binding.ivGoogle, !appSocialLinks.google.isNullOrEmpty())
            ViewUtils.setVisibleIf(binding.ivLinkedin, !appSocialLinks.linkedin.isNullOrEmpty())
            ViewUtils.setVisibleIf(binding.ivInstagram, !appSocialLinks.instagram.isNullOrEmpty())
            ViewUtils.setVisibleIf(binding.ivTwitter, !appSocialLinks.twitter.isNullOrEmpty())
            ViewUtils.setVisibleIf(binding.ivPinterest, !appSocialLinks.pintrest.isNullOrEmpty())
            ViewUtils.setVisibleIf(binding.ivYoutube, !appSocialLinks.youtube.isNullOrEmpty())
            ViewUtils.setVisibleIf(binding.ivTumblr, !appSocialLinks.tumblr.isNullOrEmpty())
            // This must come after the eight setVisibleIf calls, because PriceFormatter.anyContent
            // gets all eight icon views as they stand after those calls. Its result shows or hides
            // the row.
            binding.llSocialIcons.visibility = if (PriceFormatter.anyContent(arrayOf<View>(binding.ivFacebook, binding.ivGoogle, binding.ivLinkedin, binding.ivInstagram, binding.ivTwitter, binding.ivPinterest, binding.ivYoutube, binding.ivTumblr))) View.VISIBLE else View.GONE
        }
    }
}
