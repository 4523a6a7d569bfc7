package app.dashboard

import android.app.Application
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import app.product.ui.BlogBannerAdapter
import app.api.ApiService
import app.base.BaseFragment
import app.base.BaseRepository
import app.base.ItemAdapter
import app.client.ServiceCreator
import app.databinding.DashboardBinding
import app.repository.HomeRepository
import app.titlebar.TitleBarListener
import app.utils.ColorUtils
import app.utils.ProductUtils
import app.viewmodel.DashboardViewModel
import app.viewmodel.SharedViewModel
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.facebook.shimmer.ShimmerFrameLayout
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Dashboard screen built on a hand-built binding; section builders such as setupBlogSection each
 * inflate one section, and the companion helpers bind product badges and change the cart.
 */
class DashboardFragment : BaseFragment<DashboardBinding, DashboardViewModel>(), TitleBarListener,
    View.OnClickListener {


    private var currentFilter: String = ""
    private lateinit var cartLayoutParent: RelativeLayout
    override fun getViewModelClass(): Class<DashboardViewModel> {
        return DashboardViewModel::class.java
    }

    override fun createViewModelFactory(): BaseRepository =
        HomeRepository(ServiceCreator.create(apiClient) as ApiService)
    /**
     * viewModels() scopes this SharedViewModel to this fragment, not to the activity.
     */
    private val viewModel by viewModels<SharedViewModel>()

    private lateinit var bottomBannerLayout: RelativeLayout
    private lateinit var defaultData: DefaultData
    private lateinit var productAdapter: ItemAdapter<Value>
    private lateinit var cartAdapter: ItemAdapter<CartProductItem>

    /**
     * Inflates without attaching to the container, then resolves every child the binding needs and
     * throws on the first one that is absent, so a layout change fails at creation rather than
     * later.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DashboardBinding {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // Fails like generated view binding code when a required child view is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val titleBar = androidx.activity.p_2.u<AMSTitleBar>(view, R.id.ams_title_bar)
            ?: missingView(R.id.ams_title_bar)
        val facebookIv = androidx.activity.p_2.u<ImageView>(view, R.id.iv_facebook)
            ?: missingView(R.id.iv_facebook)
        val googleIv = androidx.activity.p_2.u<ImageView>(view, R.id.iv_google)
            ?: missingView(R.id.iv_google)
        val instagramIv = androidx.activity.p_2.u<ImageView>(view, R.id.iv_instagram)
            ?: missingView(R.id.iv_instagram)
        val linkedInIv = androidx.activity.p_2.u<ImageView>(view, R.id.iv_linkedin)
            ?: missingView(R.id.iv_linkedin)
        val pinterestIv = androidx.activity.p_2.u<ImageView>(view, R.id.iv_pinterest)
            ?: missingView(R.id.iv_pinterest)
        val timeoutIv = androidx.activity.p_2.u<ImageView>(view, R.id.iv_timeout)
            ?: missingView(R.id.iv_timeout)
        val tumblrIv = androidx.activity.p_2.u<ImageView>(view, R.id.iv_tumblr)
            ?: missingView(R.id.iv_tumblr)
        val twitterIv = androidx.activity.p_2.u<ImageView>(view, R.id.iv_twitter)
            ?: missingView(R.id.iv_twitter)
        val youTubeIv = androidx.activity.p_2.u<ImageView>(view, R.id.iv_youtube)
            ?: missingView(R.id.iv_youtube)
        val bottomAdLayout = androidx.activity.p_2.u<LinearLayout>(view, R.id.ll_ad_bottom)
            ?: missingView(R.id.ll_ad_bottom)
        val topAdLayout = androidx.activity.p_2.u<LinearLayout>(view, R.id.ll_ad_top)
            ?: missingView(R.id.ll_ad_top)
        val sectionContainer = androidx.activity.p_2.u<LinearLayout>(view, R.id.ll_container)
            ?: missingView(R.id.ll_container)
        val socialIconsLayout = androidx.activity.p_2.u<LinearLayout>(view, R.id.ll_social_icons)
            ?: missingView(R.id.ll_social_icons)
        // Looked up only to require that it exists; the binding does not take it.
        androidx.activity.p_2.u<ProgressBar>(view, R.id.progress_bar)
            ?: missingView(R.id.progress_bar)
        val shimmerView = androidx.activity.p_2.u<ShimmerFrameLayout>(view, R.id.shimmer_view_container)
            ?: missingView(R.id.shimmer_view_container)
        val swipeRefreshLayout = androidx.activity.p_2.u<SwipeRefreshLayout>(view, R.id.swipe_refresh)
            ?: missingView(R.id.swipe_refresh)
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        return DashboardBinding(
            view as RelativeLayout,
            titleBar,
            facebookIv,
            googleIv,
            instagramIv,
            linkedInIv,
            pinterestIv,
            timeoutIv,
            tumblrIv,
            twitterIv,
            youTubeIv,
            bottomAdLayout,
            topAdLayout,
            sectionContainer,
            socialIconsLayout,
            shimmerView,
            swipeRefreshLayout
        )
    }

    private var isLoaded = false
    private var isRefreshing = false

    override fun getApplication(): Application {
        return requireActivity().application
    }

    override fun onTabReselected() {
    }

    /**
     * Builds the blog banner section from one dashboard item and adds a separator after it.
     */
    fun setupBlogSection(item: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_blog_banner)
        val rlParent = view.findViewById<RelativeLayout>(R.id.rl_parent)
        val blogBannerBackground = view.findViewById<AmsComposeView>(R.id.acv_blog_banner_background)
        val headerLabel = view.findViewById<TextView>(R.id.tv_header_label)
        val moreInfoCard = view.findViewById<CardView>(R.id.cv_more_info)
        val moreInfoIcon = view.findViewById<ImageView>(R.id.iv_more_info)
        val viewPager = view.findViewById<ViewPager2>(R.id.view_pager)
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        // A null or empty list only hides the section; the rest still runs and the pager gets an
        // empty list.
        if (item.value.isNullOrEmpty()) {
            rlParent.visibility = View.GONE
        }
        // A colour object takes precedence over the plain hex string, which is applied only when
        // non-empty.
        if (item.style.section_bg_color_object == null) {
            if (!item.style.section_bg_color.isNullOrEmpty()) {
                rlParent.setBackgroundColor(Color.parseColor(item.style.section_bg_color))
            }
        } else {
            blogBannerBackground.a(ColorUtils.toComposeBackground(item.style.section_bg_color_object.app_data))
        }
        headerLabel.text = Html.fromHtml(item.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        // With no colour object the plain string is parsed directly, and Color.parseColor throws
        // IllegalArgumentException on a null or malformed value. With an empty colour list nothing
        // is set and the layout colour stays.
        if (item.style.section_heading_color_object?.app_data == null) {
            headerLabel.setTextColor(Color.parseColor(item.style.section_heading_color))
        } else if (!item.style.section_heading_color_object.app_data.colors.isNullOrEmpty()) {
            val hex = item.style.section_heading_color_object.app_data.colors[0].hex
            headerLabel.setTextColor(Color.parseColor(hex ?: "#000000"))
        }
        if (item.style.section_button_text_color_object?.app_data == null) {
            moreInfoIcon.imageTintList =
                ColorStateList.valueOf(Color.parseColor(item.style.section_button_text_color))
        } else if (!item.style.section_button_text_color_object.app_data.colors.isNullOrEmpty()) {
            val hex = item.style.section_button_text_color_object.app_data.colors[0].hex
            moreInfoIcon.imageTintList = ColorStateList.valueOf(Color.parseColor(hex ?: "#000000"))
        }
        // Button background falls back to white, both for a null string and for a null first hex.
        if (item.style.section_button_color_object?.app_data == null) {
            moreInfoCard.setCardBackgroundColor(
                Color.parseColor(item.style.section_button_color ?: "#FFFFFF")
            )
        } else if (!item.style.section_button_color_object.app_data.colors.isNullOrEmpty()) {
            val hex = item.style.section_button_color_object.app_data.colors[0].hex
            moreInfoCard.setCardBackgroundColor(Color.parseColor(hex ?: "#FFFFFF"))
        }
        // Tapping a banner opens its link in a WebViewFragment when defaultData says posts open in
        // a web view, otherwise PostDetailFragment with the post id and title.
        viewPager.adapter = BlogBannerAdapter(item.value ?: ArrayList()) { blog ->
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            if (ApiData.openPostsInWebView(defaultData)) {
                val fragment = WebViewFragment()
                val bundle = Bundle()
                bundle.putString("url", blog.link)
                fragment.arguments = bundle
                addFragment(fragment)
            } else {
                val fragment = PostDetailFragment()
                val bundle = Bundle()
                bundle.putString("postId", blog.id.toString())
                bundle.putString("postTitle", blog.title.rendered)
                bundle.putBoolean("fromPost", true)
                fragment.arguments = bundle
                addFragment(fragment)
            }
        }
        // Posted so the height is read after the pager's layout pass; before it, rlParent.height
        // is still 0.
        viewPager.post {
            blogBannerBackground.layoutParams.height = rlParent.height
            blogBannerBackground.requestLayout()
        }
        // The empty configure callback makes one untitled tab per page, used as page indicators.
        TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
        moreInfoCard.setOnClickListener {
            addFragment(PostListFragment())
        }
        addSeparator()
    }

    companion object {

        /**
         * The badge stays visible only when the product is on sale and enable_discount_badge is 1;
         * every other path hides it. The settings chain must be non-null here.
         */
        fun bindDiscountBadge(
            fragment: DashboardFragment, value: Value, badgeCard: CardView, badgeText: TextView
        ) {
            if (value.on_sale) {
                if (fragment.defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1) {
                    badgeCard.visibility = View.VISIBLE

                    // getDiscountBadge returns (percentage, background colour, text colour).
                    val textColor = ProductUtils.getDiscountBadge(
                        value, fragment.defaultData
                    ).third

                    val percentage = ProductUtils.getDiscountBadge(
                        value, fragment.defaultData
                    ).first

                    val backgroundColor = ProductUtils.getDiscountBadge(
                        value, fragment.defaultData
                    ).second

                    badgeCard.background.setTint(Color.parseColor(backgroundColor))
                    // When this flag is 1 the badge shows a bare "%". Otherwise the number is
                    // shown only when it parses to a non-zero integer: "25" gives "25%", "0" or ""
                    // gives "%". toInt throws NumberFormatException on a non-integer string.
                    if (fragment.defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!! == 1) {
                        badgeText.text = "%"
                        if (textColor.isNotEmpty()) badgeText.setTextColor(Color.parseColor(textColor))
                    } else if (percentage.isNotEmpty() && percentage.toInt() != 0) {

                        badgeText.setTextColor(Color.parseColor(textColor))
                        badgeText.text = "$percentage%"
                    } else {
                        badgeText.text = "%"
                        if (textColor.isNotEmpty()) badgeText.setTextColor(Color.parseColor(textColor))
                    }
                    // Returning here skips the GONE below.
                    return
                }
            }
            badgeCard.visibility = View.GONE
        }

        /**
         * Sets a product's cart quantity: 0 removes it, an existing entry gets the new quantity,
         * otherwise a new cart item is built. The cart badge is refreshed afterwards in every
         * case.
         */
        fun updateCart(
            fragment: DashboardFragment, value: Value, quantity: Int
        ) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val iterator = ApiData.getCartItems(fragment.requireContext()).iterator()

            // Position of this product in the cart, or -1 when it is not there
            var index = 0
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                if (iterator.next().value?.id == value.id) {
                    break
                }
                index++

            }
            if (quantity == 0) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.removeCartItem(index, fragment.requireContext())
            } else {
                // Existing entries are updated by product id, not by the index found above.
                if (index >= 0) {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.updateCartQuantity(value.id, fragment.requireContext(), quantity.toString())
                } else {
                    val item = CartProductItem()
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val data = ApiData.getSettingsData(fragment.requireContext())
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val data1 = ApiData.getDefaultData(fragment.requireContext())


                    // first is used as the old price and second as the current price.
                    val prices = ProductUtils.getPrices(
                        value, data1
                    )
                    item.setName(value.name.toString())
                    item.setOldPrice(
                        ProductUtils.formatPrice(
                            prices.first, data!!,
                            data1.currency_symbol?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).toString() }.orEmpty()
                        )
                    )
                    item.setPrice(
                        ProductUtils.formatPrice(
                            prices.second, data,
                            data1.currency_symbol?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).toString() }.orEmpty()
                        )
                    )
                    item.setQuantity("$quantity")
                    // Uses the first image's medium URL, or an empty string when there are no
                    // images.
                    item.setImageUrl(
                        if (value.images?.isNotEmpty() == true) {
                            value.images?.get(0)?.medium.orEmpty()
                        } else {
                            ""
                        }
                    )

                    item.setId(value.id)
                    item.setPoints(0)
                    item.setStockStatus(value.stock_status)
                    item.setValue(value)
                    item.setOnSale(value.on_sale)
                    item.setOriginalProduct(value)

                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.addCartItem(fragment.requireContext(), item)
                }
            }
            fragment.updateCartBadge()
        }
    }
}
