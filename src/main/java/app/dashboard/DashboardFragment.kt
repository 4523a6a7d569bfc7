/*
 * Builds the home dashboard screen at run time from stored and fetched data. onViewCreated first
 * reads defaultData and the settings list, then sets up the title bar, and then either renders the
 * cached dashboard or asks DashboardViewModel to fetch one; each successful dashboardResult is
 * cached and rendered. displayDashboardItems keeps enabled items, sorts them, and dispatches on
 * each item's view_type to a section builder. Each builder inflates its section into
 * binding.llContainer through inflateSectionLayout and usually ends with addSeparator, so sections
 * appear in call order. The cart and recently viewed sections keep their adapters and parents in
 * fields, so the ProductDetailViewModel observers can refresh them later without rebuilding the
 * screen.
 */
package app.dashboard

import android.net.Uri
import android.annotation.SuppressLint
import android.app.ActionBar
import android.app.Application
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiResult
import app.product.ui.BlogBannerAdapter
import app.product.ui.BlogCategoriesAdapter
import com.google.gson.Gson
import app.product.ui.BlogCategoriesAdapter2
import app.product.ui.DashboardClickListener
import app.product.ui.ActionClickListener
import app.product.ui.ClickListener
import app.product.ui.DispatchClickListener
import app.product.ui.MultiActionClickListener
import app.product.ui.PagesAdapter
import app.product.ui.PostOrProductClickListener
import app.product.ui.ProductCategoriesAdapter
import app.viewmodel.DashboardViewModel
import app.viewmodel.ProductDetailViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.DashboardData
import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.network.models.defaultData.DefaultData
import com.galvanor.app252098.ui.activities.HomeActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import app.base.BaseFragment
import app.di.ServiceLocator
import app.network.AppApiService
import app.ads.AdLoader
import app.ads.BannerAds
import app.utils.AppDataColorMapper
import app.extensions.hide
import app.extensions.isNotNullOrEmpty
import app.extensions.isTrue
import app.extensions.loadImage
import app.extensions.setStrikeText
import app.extensions.setVisible
import app.extensions.show
import app.extensions.toDisplayText
import app.extensions.toRating
import app.runnables.MatchHeightRunnable
import app.utils.AppUtils
import app.utils.PriceFormatter
import app.viewmodel.ToggleStateViewModel
import app.base.ItemAdapter
import app.databinding.DashboardBinding
import app.repository.HomeRepository
import com.obvomex.baselibrary.titlebar.TitleBarListener

/**
 * A BaseFragment with its own binding, view model and repository types. It is also the title bar
 * listener for the left, right and search events, and the click listener for the eight social link
 * icons registered in onViewCreated.
 */
class DashboardFragment : BaseFragment<DashboardBinding, DashboardViewModel, HomeRepository>(), TitleBarListener,
    View.OnClickListener {

    /**
     * Assigned from ApiData at the start of onViewCreated. Every section builder, both companion
     * helpers and the click handlers read it, so any of them called before onViewCreated throws an
     * uninitialized-property exception.
     */
    lateinit var defaultData: DefaultData
    /**
     * Holds the value of the "woocommerce_stock_format" settings entry, or stays empty when that
     * entry is absent. It is passed to PriceFormatter.getStockStatus for every stock label built
     * on this screen.
     */
    var currentFilter: String = ""
    /**
     * Set to true only when the "woocommerce_enable_reviews" settings entry equals "yes". The
     * product rows read it to decide whether rating rows and review counts are shown or filled in.
     */
    var isRefreshing: Boolean = false
    /**
     * Has two uses. In onViewCreated it records that the products search flag already added a
     * SEARCH button, so the posts flag is not checked. In onRightButtonClick it is overwritten
     * with the show_product_search_bool setting to pick the search bundle key.
     */
    var isLoaded: Boolean = false
    /**
     * Assigned only by addRecentProductsSection. The cartUpdated observer reads it only after
     * cartAdapter is non-null, and that method sets this field before it sets cartAdapter, so the
     * lateinit is always initialized when the observer reads it.
     */
    lateinit var cartLayoutParent: RelativeLayout
    var bottomBannerLayout: RelativeLayout? = null
    /**
     * Assigned by bindRecentProducts. The recentProductsUpdated observer touches it only when
     * recentProductsAdapter is non-null, and the field is set first in that method, so the read
     * never meets an uninitialized property.
     */
    lateinit var mRecentlyAddedProductLayoutParent: RelativeLayout
    lateinit var mSectionParent: RelativeLayout
    var cartLayout: RelativeLayout? = null
    /**
     * Stays null until a recently viewed section is built. The observer checks it for null so that
     * a dashboard without that section ignores recentProductsUpdated events.
     */
    var recentProductsAdapter: ItemAdapter<Value>? = null
    /**
     * Stays null until a cart section is built by addRecentProductsSection. The first cartUpdated
     * observer refreshes its rows only when it is set.
     */
    var cartAdapter: ItemAdapter<CartProductItem>? = null
    private lateinit var productAdapter: ItemAdapter<Value>
    private val sharedViewModel by viewModels<ToggleStateViewModel>()
    /**
     * Obtained through activityViewModels, so it is the host activity's instance. Any fragment in
     * that activity that uses it shares the same recentProductsUpdated and cartUpdated LiveData
     * observed here.
     */
    val productDetailViewModel: ProductDetailViewModel by activityViewModels()

    /**
     * Supplies the DashboardViewModel class to the base class. The viewModel property used for
     * fetchDashboard and dashboardResult has this type.
     */
    override fun getViewModelClass(): Class<DashboardViewModel> {
        return DashboardViewModel::class.java
    }

    /**
     * The repository is built around the API service found through ServiceLocator for apiClient.
     * The cast throws ClassCastException if the located object is not an AppApiService.
     */
    override fun createPresenter(): HomeRepository =
        HomeRepository(ServiceLocator.get(apiClient) as AppApiService)

    /**
     * Inflates fragment_home without attaching it, then builds DashboardBinding by hand from child
     * lookups by id. The lookups run in a fixed order, and the first missing view throws a
     * NullPointerException that names its resource. So a layout that drops any of these ids fails
     * when the binding is created, not later when the view is used. The root view must be a
     * RelativeLayout, or the cast in the constructor call throws.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DashboardBinding {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // Fails like generated view binding code when a required child view is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val titleBar = ViewBindings.findChildViewById<AMSTitleBar>(view, R.id.ams_title_bar)
            ?: missingView(R.id.ams_title_bar)
        val facebookIv = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_facebook)
            ?: missingView(R.id.iv_facebook)
        val googleIv = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_google)
            ?: missingView(R.id.iv_google)
        val instagramIv = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_instagram)
            ?: missingView(R.id.iv_instagram)
        val linkedInIv = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_linkedin)
            ?: missingView(R.id.iv_linkedin)
        val pinterestIv = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_pinterest)
            ?: missingView(R.id.iv_pinterest)
        val timeoutIv = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_timeout)
            ?: missingView(R.id.iv_timeout)
        val tumblrIv = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_tumblr)
            ?: missingView(R.id.iv_tumblr)
        val twitterIv = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_twitter)
            ?: missingView(R.id.iv_twitter)
        val youTubeIv = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_youtube)
            ?: missingView(R.id.iv_youtube)
        val bottomAdLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_ad_bottom)
            ?: missingView(R.id.ll_ad_bottom)
        val topAdLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_ad_top)
            ?: missingView(R.id.ll_ad_top)
        val sectionContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_container)
            ?: missingView(R.id.ll_container)
        val socialIconsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_social_icons)
            ?: missingView(R.id.ll_social_icons)
        // The progress bar lookup keeps no result and is not passed to the DashboardBinding
        // constructor. The layout must still contain the view, because a missing one throws here
        // like the others.
        ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            ?: missingView(R.id.progress_bar)
        val shimmerView = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmer_view_container)
            ?: missingView(R.id.shimmer_view_container)
        val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipe_refresh)
            ?: missingView(R.id.swipe_refresh)
        // The constructor arguments are positional. Their order must stay: root, title bar, the
        // nine image views from facebook through youtube including the timeout image, the bottom
        // and top ad containers, the section container, the social icon row, the shimmer and the
        // swipe refresh layout.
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

    /**
     * Returns the host activity's Application. requireActivity throws IllegalStateException when
     * the fragment is not attached.
     */
    override fun getApplication(): Application {
        return requireActivity().application
    }

    /**
     * Reselecting the tab has no effect on this screen.
     */
    override fun onTabReselected() {
    }

    /**
     * Builds the blog banner section, a ViewPager2 of posts with a TabLayout indicator, colored
     * from item.style. Tapping a post opens its link in WebViewFragment when
     * ApiData.isWebViewEnabled(defaultData) is true, and otherwise opens PostDetailFragment with
     * the post id and rendered title. The more-info card opens CategoryPostsFragment with no
     * arguments.
     */
    fun setupBlogSection(item: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_blog_banner)
        val rlParent = view.requireViewById<RelativeLayout>(R.id.rl_parent)
        val blogBannerBackground = view.requireViewById<AmsComposeView>(R.id.acv_blog_banner_background)
        val headerLabel = view.requireViewById<TextView>(R.id.tv_header_label)
        val moreInfoCard = view.requireViewById<CardView>(R.id.cv_more_info)
        val moreInfoIcon = view.requireViewById<ImageView>(R.id.iv_more_info)
        val viewPager = view.requireViewById<ViewPager2>(R.id.view_pager)
        val tabLayout = view.requireViewById<TabLayout>(R.id.tab_layout)
        // A null or empty value list only hides the parent. Everything after this still runs: the
        // pager gets an empty list and a separator is still appended.
        if (item.value.isNullOrEmpty()) {
            rlParent.visibility = View.GONE
        }
        // A plain section_bg_color string is used only when there is no color object, and an empty
        // string leaves the default background. When an object exists, its gradient goes to the
        // compose background instead of the parent.
        if (item.style.section_bg_color_object == null) {
            if (!item.style.section_bg_color.isNullOrEmpty()) {
                rlParent.setBackgroundColor(Color.parseColor(item.style.section_bg_color))
            }
        } else {
            blogBannerBackground.setBackgroundData(AppDataColorMapper.toGradient(item.style.section_bg_color_object.app_data))
        }
        // Html.fromHtml followed by toString removes markup and decodes entities, so an HTML label
        // shows as plain text. A null label shows an empty header.
        headerLabel.text = Html.fromHtml(item.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        // When there is no color app_data, the plain heading color string is parsed. When app_data
        // exists, only the first entry's hex is used, with the given fallback if that hex is null.
        // An empty colors list leaves the text color unchanged.
        if (item.style.section_heading_color_object?.app_data == null) {
            headerLabel.setTextColor(Color.parseColor(item.style.section_heading_color))
        } else if (!item.style.section_heading_color_object.app_data.colors.isNullOrEmpty()) {
            val hex = item.style.section_heading_color_object.app_data.colors[0].hex
            headerLabel.setTextColor(Color.parseColor(hex ?: "#000000"))
        }
        // Same rule for the more-info arrow tint. The plain button text color is used when there
        // is no object; otherwise the first gradient color is used, and an empty list leaves the
        // tint unchanged.
        if (item.style.section_button_text_color_object?.app_data == null) {
            moreInfoIcon.imageTintList =
                ColorStateList.valueOf(Color.parseColor(item.style.section_button_text_color))
        } else if (!item.style.section_button_text_color_object.app_data.colors.isNullOrEmpty()) {
            val hex = item.style.section_button_text_color_object.app_data.colors[0].hex
            moreInfoIcon.imageTintList = ColorStateList.valueOf(Color.parseColor(hex ?: "#000000"))
        }
        // For the card background, a null plain color falls back to "#FFFFFF". The object branch
        // uses its first color's hex, or the same fallback when that hex is null.
        if (item.style.section_button_color_object?.app_data == null) {
            moreInfoCard.setCardBackgroundColor(
                Color.parseColor(item.style.section_button_color ?: "#FFFFFF")
            )
        } else if (!item.style.section_button_color_object.app_data.colors.isNullOrEmpty()) {
            val hex = item.style.section_button_color_object.app_data.colors[0].hex
            moreInfoCard.setCardBackgroundColor(Color.parseColor(hex ?: "#FFFFFF"))
        }
        // Each tap first creates ApiData.instance if it is still null, before any ApiData call.
        // The same lazy guard appears before ApiData calls throughout this class.
        viewPager.adapter = BlogBannerAdapter(item.value ?: ArrayList()) { blog ->
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            if (ApiData.isWebViewEnabled(defaultData)) {
                val fragment = WebViewFragment()
                val bundle = Bundle()
                bundle.putString("url", blog.link)
                fragment.arguments = bundle
                navigateTo(fragment)
            } else {
                val fragment = PostDetailFragment()
                val bundle = Bundle()
                bundle.putString("postId", blog.id.toString())
                bundle.putString("postTitle", blog.title.rendered)
                bundle.putBoolean("fromPost", true)
                fragment.arguments = bundle
                navigateTo(fragment)
            }
        }
        // This is posted so it runs after layout. Before the first layout pass rlParent.height is
        // zero, so the background would be sized to nothing. Example: a parent laid out at 640 px
        // makes the compose background 640 px, and requestLayout applies it.
        viewPager.post {
            blogBannerBackground.layoutParams.height = rlParent.height
            blogBannerBackground.requestLayout()
        }
        // The empty configuration callback leaves the tabs without text, so the TabLayout only
        // marks the current page. attach needs the pager adapter already set, which is why this
        // comes after the adapter assignment.
        TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
        moreInfoCard.setOnClickListener {
            navigateTo(CategoryPostsFragment())
        }
        // Every builder appends a one-pixel divider after its section. A section hidden because it
        // has no items still leaves its divider behind.
        addSeparator()
    }

    /**
     * Helpers that take the fragment as a parameter instead of using this. They reach its
     * defaultData, context and cart badge only through that argument.
     */
    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Shows the discount badge only for an on-sale product when enable_discount_badge is 1.
         * Every other case, including a product that is not on sale, reaches the final GONE. The
         * !! throws NullPointerException when the theme path down to that flag is missing, but
         * only for on-sale products, because the sale check comes first.
         */
        fun bindDiscountBadge(
            fragment: DashboardFragment, value: Value, badgeCard: CardView, badgeText: TextView
        ) {
            if (value.on_sale) {
                if (fragment.defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1) {
                    badgeCard.visibility = View.VISIBLE

                    // getDiscountBadge is called three times with the same arguments. Each call
                    // keeps one element of the triple: third is the text color, first the
                    // percentage and second the background color.
                    val textColor = PriceFormatter.getDiscountBadge(
                        value, fragment.defaultData
                    ).third

                    val percentage = PriceFormatter.getDiscountBadge(
                        value, fragment.defaultData
                    ).first

                    val backgroundColor = PriceFormatter.getDiscountBadge(
                        value, fragment.defaultData
                    ).second

                    // This tints the card's existing background drawable rather than replacing it.
                    // Color.parseColor throws IllegalArgumentException when the background string
                    // is not a valid color.
                    badgeCard.background.setTint(Color.parseColor(backgroundColor))
                    // When show_discount_percentage_bool is 1 the badge shows only "%". Otherwise
                    // it shows the percentage followed by "%", unless the percentage is empty or
                    // zero, which also gives "%". Example: "25" gives "25%", "0" gives "%". toInt
                    // throws NumberFormatException for non-integer text such as "12.5".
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
                    // The early return leaves the badge visible; only the non-badge cases reach
                    // the GONE that follows.
                    return
                }
            }
            badgeCard.visibility = View.GONE
        }

        /**
         * Sets a product's quantity in the stored cart. A zero quantity removes the entry, a
         * product already in the cart gets its quantity updated, and a new product is turned into
         * a CartProductItem and added. The title bar badge is refreshed afterwards in every case.
         */
        fun updateCart(
            fragment: DashboardFragment, value: Value, quantity: Int
        ) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Scans the stored cart comparing value ids. index stops at the position of the first
            // match, or becomes -1 when the iterator runs out. Example: stored ids [7, 12, 30]
            // with value.id 12 give index 1, and id 99 gives -1.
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
            // Zero removes by the position found in the scan. For a product that is not in the
            // cart, that position is -1, and it is passed to removeCartItem as is.
            if (quantity == 0) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.removeCartItem(index, fragment.requireContext())
            } else {
                if (index >= 0) {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    // An existing entry is updated by product id, not by position, and the
                    // quantity is stored as text, for example 3 as "3".
                    ApiData.updateCartQuantity(value.id, fragment.requireContext(), quantity.toString())
                } else {
                    // A new entry copies display data from the product. getPrices returns the
                    // regular price first and the sale price second. Both are formatted with the
                    // stored settings and the HTML-decoded currency symbol, so an entity in
                    // currency_symbol becomes its character. The data!! throws when no settings
                    // are stored.
                    val item = CartProductItem()
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val data = ApiData.getSettingsData(fragment.requireContext())
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val data1 = ApiData.getDefaultData(fragment.requireContext())

                    val prices = PriceFormatter.getPrices(
                        value, data1
                    )
                    item.name = (value.name.toString())
                    item.oldPrice = (
                        PriceFormatter.formatPrice(
                            prices.first, data!!,
                            data1.currency_symbol?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).toString() }.orEmpty()
                        )
                    )
                    item.price = (
                        PriceFormatter.formatPrice(
                            prices.second, data,
                            data1.currency_symbol?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).toString() }.orEmpty()
                        )
                    )
                    item.quantity = ("$quantity")
                    // The cart image is the medium URL of the first product image. It is an empty
                    // string when the product has no images or that image has no medium URL.
                    item.imageUrl = (
                        if (value.images?.isNotEmpty() == true) {
                            value.images?.get(0)?.medium.orEmpty()
                        } else {
                            ""
                        }
                    )

                    item.id = (value.id)
                    // points starts at 0 for a new entry. Both value and originalProduct hold the
                    // full product, and the cart section later reads originalProduct to rebuild
                    // the discount badge and the stock label.
                    item.points = (0)
                    item.stockStatus = (value.stock_status)
                    item.value = (value)
                    item.onSale = (value.on_sale)
                    item.originalProduct = (value)

                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.addToCart(fragment.requireContext(), item)
                }
            }
            // The badge is refreshed after removal, update or add alike, so the title bar count
            // always follows the stored cart.
            fragment.updateCartBadge()
        }
    }

    /**
     * Setup order matters. defaultData must be read first because every later step and every
     * section builder uses it. The settings scan must set isRefreshing and currentFilter before a
     * cached dashboard is rendered, because rendering happens synchronously in this same method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        defaultData = ApiData.getDefaultData(requireContext())
        val listRightBtn = ArrayList<AMSTitleBar.RightButton>()
        // For service 4 only the posts search flag can add the button. For any other service, the
        // products search flag is checked first and the posts flag only when the products flag did
        // not add it, so at most one SEARCH entry is added.
        if (defaultData.service == 4) {
            if (defaultData.theme?.dashboard_screen?.is_enable_posts_search?.toInt() == 1) {
                listRightBtn.add(AMSTitleBar.RightButton.SEARCH)
            }
        } else {
            if (defaultData.theme?.dashboard_screen?.is_enable_products_search
                    ?.toInt() == 1
            ) {
                listRightBtn.add(AMSTitleBar.RightButton.SEARCH)
                isLoaded = true
            }
            if (!isLoaded) {
                if (defaultData.theme?.dashboard_screen?.is_enable_posts_search
                        ?.toInt() == 1
                ) {
                    listRightBtn.add(AMSTitleBar.RightButton.SEARCH)
                }
            }
        }
        // This value is true when disable_login_signup_module equals 1. The cart button is added
        // only when it is false and service is neither 4 nor 2.
        val isEnableLoginModule =
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module == 1

        if (!isEnableLoginModule) {
            if (defaultData.service != 4) {
                if (defaultData.service != 2) {
                    listRightBtn.add(AMSTitleBar.RightButton.CART)
                }
            }
        }
        binding.amsTitleBar.setRightButton(listRightBtn)

        // A non-empty header_app_name replaces the title bar heading; a null or empty one leaves
        // the default heading.
        defaultData.theme?.base_style?.header_app_name?.let {
            if (it.isNotEmpty())
                binding.amsTitleBar.setTitleBarHeading(it)
        }

        // Scans every settings entry. When an id appears more than once, the last occurrence wins.
        // A null settings list leaves isRefreshing false and currentFilter empty.
        ApiData.getSettingsData(requireContext())?.let { settingsData ->
            settingsData.size.let { dataSize ->
                for (i in 0 until dataSize) {
                    if (settingsData[i].id == "woocommerce_enable_reviews") {
                        isRefreshing = settingsData[i].value == "yes"
                    }
                    if (settingsData[i].id == "woocommerce_stock_format") {
                        currentFilter = settingsData[i].value.toString()
                    }
                }
            }
        }

        // Only arguments with fromBottom set to true change the left side. A null is_enable_header
        // shows the menu. A value of 1 shows it only when HomeActivity.isMenuEnabled() is true,
        // and otherwise shows no button. Any other value hides the title entirely. Exceptions,
        // such as a failed HomeActivity cast, are printed, and the title bar keeps its earlier
        // setup.
        arguments?.let { arg ->
            try {
                if (arg.containsKey("fromBottom")) {
                    if (arg.getBoolean("fromBottom")) {
                        if (defaultData.theme?.dashboard_screen?.is_enable_header == null) {
                            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            if (defaultData.theme?.dashboard_screen?.is_enable_header
                                    ?.toInt() == 1
                            ) {
                                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                                } else {
                                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                                }
                            } else {
                                binding.amsTitleBar.setTitleVisibility(View.GONE)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Registering the listener after the buttons are set means the left, right and search
        // events all go to this fragment.
        binding.amsTitleBar.setTitleBarListener(this@DashboardFragment)

        // The shimmer starts before the cache check. The cached branch stops and hides it again
        // right away, while the network branch leaves it running until dashboardResult arrives.
        binding.shimmerViewContainer.startShimmer()
        binding.shimmerViewContainer.show()

        // Use the cached dashboard when there is one, otherwise load it
        val dashboardData = ApiData.getDashboardData(requireContext())
        // A null or empty cached dashboard triggers a network load. Otherwise the cached list is
        // rendered immediately with no fetch, and only pull to refresh then replaces it.
        if (!dashboardData.isNotNullOrEmpty()) {
            loadDashboardData()
        } else {
            binding.swipeRefreshLayout.isRefreshing = false
            binding.shimmerViewContainer.stopShimmer()
            binding.shimmerViewContainer.hide()
            binding.llContainer.show()
            displayDashboardItems(dashboardData!!)
        }

        /**
         * this view model observer will call on pull to refresh
         */
        viewModel.dashboardResult.observe(viewLifecycleOwner, {
            // A null result is ignored. Success saves the DashboardData to the cache and renders
            // it; Failure shows the timeout image and hides both the section container and the
            // shimmer. The cast throws ClassCastException if the success value is not a
            // DashboardData.
            it?.let { result ->
                binding.swipeRefreshLayout.isRefreshing = false
                binding.shimmerViewContainer.stopShimmer()
                binding.shimmerViewContainer.visibility = View.GONE
                binding.llContainer.visibility = View.VISIBLE
                when (result) {
                    is ApiResult.Success -> {
                        binding.ivTimeout.visibility = View.GONE

                        val data = result.value as DashboardData
                        ApiData.saveDashboardData(requireContext(), data)
                        displayDashboardItems(data)
                    }
                    is ApiResult.Failure -> {
                        binding.ivTimeout.visibility = View.VISIBLE
                        binding.ivTimeout.setImageResource(R.drawable.ic_api_timeout)
                        binding.llContainer.visibility = View.GONE
                        binding.shimmerViewContainer.visibility = View.GONE
                    }
                }
            }
        })
        // The container is cleared first because every section builder appends to llContainer.
        // Without the clear, a refresh would stack a second copy of each section. The social row
        // is hidden until displayDashboardItems decides it again.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.llContainer.removeAllViews()
            binding.llSocialIcons.hide()
            loadDashboardData()
        }
        /**
         * this view model observer refreshes the recently viewed products section.
         */
        productDetailViewModel.recentProductsUpdated.observe(viewLifecycleOwner, {
            // Reloads the stored recent products into the existing adapter, then shows the section
            // when the list has items and hides it when empty. If the dashboard never built that
            // section, the adapter is null and nothing happens.
            if (it) {
                if (recentProductsAdapter != null) {
                    val list = ApiData.getRecentProducts(requireContext())
                    recentProductsAdapter?.setItems(list)
                    mRecentlyAddedProductLayoutParent.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        })

        /**
         * this view model observer refreshes the cart products section
         * to keep the cart list updated.
         */
        productDetailViewModel.cartUpdated.observe(viewLifecycleOwner, {
            // Reloads the stored cart into the existing cart adapter and shows the section only
            // when the cart has items. A dashboard without a cart section skips this.
            if (it) {
                if (cartAdapter != null) {
                    val response = ApiData.getCartItems(requireContext())
                    cartAdapter?.setItems(response)
                    cartLayoutParent.visibility = if (response.isNotEmpty()) View.VISIBLE else View.GONE

                }
            }
        })

        // Makes this fragment the click listener for the eight social icons, and onClick
        // dispatches by view id. The timeout image is not registered.
        with(binding) {
            AppUtils.setOnClickListeners(
                this@DashboardFragment,
                ivFacebook,
                ivGoogle,
                ivLinkedin,
                ivInstagram,
                ivTwitter,
                ivPinterest,
                ivYoutube,
                ivTumblr
            )
        }
        // Sets the badge from the stored cart right away, before any cartUpdated event arrives.
        updateCartBadge()

        /**
         * this view model observer updates the cart badge when the cart changes
         */
        productDetailViewModel.cartUpdated.observe(viewLifecycleOwner, {
            // This is a second observer on cartUpdated. Both observers run for each true value:
            // the earlier one refreshes the cart rows, and this one updates the title bar badge
            // and HomeActivity's count, hiding the badge at zero.
            if (it) {
                val cartSize = ApiData.getCartItems(requireContext()).size
                if (cartSize == 0) {
                    binding.amsTitleBar.setCartBadge(View.GONE, cartSize.toString())
                    (activity as HomeActivity).setCartCount(cartSize.toString())
                } else {
                    binding.amsTitleBar.setCartBadge(View.VISIBLE, cartSize.toString())
                    (activity as HomeActivity).setCartCount(cartSize.toString())
                }
            }
        })

        // A non-empty implementation_version other than "1" hands the whole ad setup to AdLoader
        // under the "home_screen" key with both containers. Otherwise the android monetization
        // settings are used, and only when dashboard_page_toggle is true and the dashboard ad list
        // is non-empty.
        if (!defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty() && defaultData.theme?.app_monetization?.implementation_version != "1") {
            AdLoader(requireActivity()).load(
                requireActivity(),
                defaultData,
                "home_screen",
                binding.llAdTop,
                binding.llAdBottom
            )
        } else {
            defaultData.theme?.app_monetization?.android?.let { settingsAds ->
                if (settingsAds.dashboard_page_toggle?.toInt()?.isTrue() == true &&
                    settingsAds.dashboard_page_ads.isNotNullOrEmpty()
                ) {
                    // Only the first configured dashboard ad is loaded. Its unit id and position
                    // go to BannerAds together with both containers, and the completion callback
                    // does nothing.
                    settingsAds.dashboard_page_ads?.first()?.let { value ->
                        BannerAds.load(
                            requireActivity(),
                            value.ad_unit_id,
                            value.ad_position,
                            binding.llAdTop,
                            binding.llAdBottom
                        ) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a horizontal row of recently viewed products from ApiData.getRecentProducts. The
     * dashboard item supplies only the label and colors, not the products. The more-info card is
     * always hidden, and the section starts hidden when nothing is stored, until the
     * recentProductsUpdated observer shows it.
     */
    @SuppressLint("SetTextI18n")
    fun bindRecentProducts(dashboardDataItem: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_recent_products)

        // Kept in a field so the recentProductsUpdated observer can show or hide this section
        // later.
        mRecentlyAddedProductLayoutParent = view.requireViewById(R.id.rl_parent)
        val backgroundAcv = view.requireViewById<AmsComposeView>(R.id.acv_recent_product_background)

        val headerLabelTv = view.requireViewById<TextView>(R.id.tv_header_label)
        val recentProductsRv = view.requireViewById<RecyclerView>(R.id.rv_recent_products)
        val cvMoreRecentProducts = view.requireViewById<CardView>(R.id.cv_more_info)

        cvMoreRecentProducts.visibility = View.GONE

        // Without a color object, the plain background color is parsed, with "#FFFFFF" when it is
        // null. With an object, the gradient is applied only when its app_data is present.
        when {
            dashboardDataItem.style.section_bg_color_object == null -> {
                mRecentlyAddedProductLayoutParent.setBackgroundColor(
                    Color.parseColor(dashboardDataItem.style.section_bg_color ?: "#FFFFFF")
                )
            }
            else -> {
                dashboardDataItem.style.section_bg_color_object.app_data?.let {
                    backgroundAcv.setBackgroundData(AppDataColorMapper.toGradient(it))
                }
            }
        }

        headerLabelTv.text =
            Html.fromHtml(dashboardDataItem.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

        when {
            dashboardDataItem.style.section_heading_color_object?.app_data == null -> {
                headerLabelTv.setTextColor(
                    Color.parseColor(dashboardDataItem.style.section_heading_color)
                )
            }
            // The heading takes the first gradient color only when the colors list exists and is
            // non-empty; otherwise the text keeps its layout color.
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
            // The more-info card gets its color here, but it stays hidden in this section.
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

        val productList = ApiData.getRecentProducts(requireContext())

        val linearLayoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )

        recentProductsRv.layoutManager = linearLayoutManager

        // Each row binds the discount badge, card color, first image, stock label, rating and
        // prices from the product itself. A tap goes to DispatchClickListener with 2 and the
        // product.
        recentProductsAdapter = ItemAdapter(R.layout.layout_item_recent_products, productList)
        { _, product, _, view ->

            val mainAcv = view.requireViewById<AmsComposeView>(R.id.comp_view)
            val ivRecentProduct = view.requireViewById<ImageView>(R.id.iv_recent_product)
            val cvParent: CardView = view.requireViewById(R.id.cv_parent)
            val productTitleTv = view.requireViewById<TextView>(R.id.tv_product_title)
            val llRating = view.requireViewById<LinearLayout>(R.id.ll_rating)
            val ratingRating = view.requireViewById<RatingBar>(R.id.rb_product)
            val ratingCountTv = view.requireViewById<TextView>(R.id.tv_review_count)
            val tvOldPrice = view.requireViewById<TextView>(R.id.tv_old_price)
            val newPriceTv = view.requireViewById<TextView>(R.id.tv_new_price)
            val stockTv = view.requireViewById<TextView>(R.id.tv_quantity)
            val cvProductPercentage =
                view.requireViewById<CardView>(R.id.cv_product_percentage)
            val tvDiscountPercent =
                view.requireViewById<TextView>(R.id.tv_discount_percent)

            // The badge helper runs for every bound row and ends by hiding the badge for non-sale
            // products. Recycled rows therefore do not keep another product's badge.
            bindDiscountBadge(this, product, cvProductPercentage, tvDiscountPercent)

            when {
                // A non-empty plain button color fills the product card. A color object paints a
                // gradient on the row's compose view instead, and the card keeps its layout color.
                dashboardDataItem.style.section_button_color_object == null ->
                    dashboardDataItem.style.section_button_color
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { cvParent.setCardBackgroundColor(ColorStateList.valueOf(
                            Color.parseColor(it))) }
                else ->
                    mainAcv.setBackgroundData(
                        AppDataColorMapper.toGradient(dashboardDataItem.style.section_button_color_object.app_data)
                    )
            }

            // Loads the full src of the first image. Products without images get no load call.
            if (product.images?.isNotEmpty() == true)
            {
                ivRecentProduct.loadImage(product.images[0].src)
            }

            // getStockStatus returns a label and an in-stock flag. The flag picks the in_stock or
            // out_of_stock color, and an empty or null label hides the stock text.
            val stockLabelPair = PriceFormatter.getStockStatus(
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

            productTitleTv.text = product.name.toDisplayText()

            // The rating row shows only when the reviews setting was "yes". The rating and count
            // are still set either way, so turning the row on needs no rebind. Example: a
            // rating_count of 4 shows "(4)".
            llRating.setVisible(isRefreshing)
            ratingRating.rating = product.average_rating.toRating()
            ratingCountTv.text = "(${product.rating_count})"

            // getPrices gives a pair: the regular price first and the sale or current price
            // second. Both labels below are formatted from it.
            val labels = PriceFormatter.getPrices(product, defaultData)

            val regularPrice = PriceFormatter.getPrices(product, defaultData).first
                .replace(
                    Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString(),
                    ""
                )
            val salePrice = PriceFormatter.getPrices(product, defaultData).second
                .replace(
                    Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString(),
                    ""
                )

            // Numeric forms of the prices; not used further
            val regularPriceValue = regularPrice.toFloatOrNull() ?: 0f
            val salePriceValue = salePrice.toFloatOrNull() ?: 0f

            // settingsData!! throws NullPointerException when no settings are stored, so rows need
            // settings saved before they bind.
            val settingsData = ApiData.getSettingsData(requireContext())

            val symbol = Html.fromHtml(
                defaultData.currency_symbol ?: "",
                Html.FROM_HTML_MODE_COMPACT
            ).toString()

            // Both prices are formatted with the settings list and the decoded currency symbol.
            // The first becomes the struck old price and the second the shown price.
            val priceFormatted = PriceFormatter.formatPrice(labels.first, settingsData!!, symbol)

            val priceDiscount = PriceFormatter.formatPrice(labels.second, settingsData, symbol)

            // parsePrice turns the regular price label into a number. Zero is treated as having no
            // old price to strike through.
            val value =
                PriceFormatter.parsePrice(labels.first, settingsData, Html.fromHtml(
                    defaultData.currency_symbol ?: "",
                    Html.FROM_HTML_MODE_COMPACT
                ).toString())

            // The old price is struck through only for an on-sale product whose regular label is
            // non-empty and parses to a non-zero value. Example: regular "20", sale "15" and
            // on_sale true show a struck 20 next to 15. With on_sale false, only the second label
            // shows.
            if (labels.first.isNotEmpty() && product.on_sale && value != 0.0)
            {
                tvOldPrice.show()
                tvOldPrice.setStrikeText(priceFormatted)

            } else {
                tvOldPrice.hide()
            }

                // The second price label is shown for every product, whether or not it is on sale.
                newPriceTv.text = priceDiscount

            cvParent.setOnClickListener(DispatchClickListener(this, 2, product))
        }

        recentProductsRv.adapter = recentProductsAdapter

        // Invalidation is posted so the compose background redraws after the list lays out. The
        // isAdded check skips it when the fragment was detached before the posted task ran.
        recentProductsRv.post {
            if (isAdded) {
                backgroundAcv.invalidate()
            }
        }

        // With no stored recent products, the section starts hidden, and its separator is still
        // appended.
        if (productList.isEmpty()) {
            mRecentlyAddedProductLayoutParent.visibility = View.GONE
        }

        addSeparator()

    }

    /**
     * Appends a full-width divider to llContainer. Callers invoke it after adding their own
     * section so the divider lands beneath that section.
     */
    fun addSeparator() {
        val separator = View(requireContext())

        // Set the height to 1px
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            1
        )
        // The height is 1 raw pixel, not 1 dp, so the line stays one device pixel thick at every
        // screen density.
        separator.layoutParams = params

        // Set background color
        val color = ContextCompat.getColor(requireContext(), R.color.home_views_separator)
        separator.setBackgroundColor(color)

        // Add to the container
        binding.llContainer.addView(separator)
    }

    /**
     * Left title bar buttons such as MENU go to handleTitleBarButton together with this fragment.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton?) {
        handleTitleBarButton(button, this)
    }

    /**
     * Starts a fetch only when a network is available; otherwise it shows the no-internet image,
     * hides the sections and ends the refresh spinner. The fetch result arrives through the
     * dashboardResult observer, which stops the shimmer. The !! on the dashboard API URL throws
     * when default data lacks it.
     */
    fun loadDashboardData() {

        // The social row is hidden on every load and shown again only when displayDashboardItems
        // finds links to display.
        binding.llSocialIcons.hide()

        if (AppUtils.isNetworkAvailable(requireContext())) {

            binding.shimmerViewContainer.startShimmer()
            binding.shimmerViewContainer.show()
            binding.ivTimeout.hide()
            binding.llContainer.show()
            binding.shimmerViewContainer.startShimmer()
            viewModel.fetchDashboard(defaultData.api_version_info?.api_ams_wc_get_async_dashboard?.apiUrl!!)

        } else {
            binding.ivTimeout.show()
            binding.ivTimeout.setImageResource(R.drawable.img_no_internet)
            binding.llContainer.hide()
            binding.shimmerViewContainer.hide()
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    // ---------- Navigation ----------
    fun openProductDetail(product: Value, photoUrl: String) {
        // Chooses where a product tap leads. A null web view flag, any flag other than 1, or a
        // product without a permalink saves the product as viewed with photoUrl and opens
        // AttributeFragment with its id. Flag 1 with a permalink opens the permalink in
        // WebViewFragment and does not save it as viewed.
        when (defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool) {
            null -> {
                ApiData.instance = ApiData.instance ?: ApiData()
                ApiData.saveViewedProduct(requireContext(), product, photoUrl)
                val fragment = AttributeFragment()
                val bundle = Bundle().apply { putInt("product_id", product.id) }
                fragment.arguments = bundle
                navigateTo(fragment)
            }

            else -> {
                // Nothing is opened if the product settings are no longer available
                val webViewFlag =
                    defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool ?: return
                when {
                    webViewFlag == 1 && !product.permalink.isNullOrEmpty() -> {
                        val webViewFragment = WebViewFragment()
                        val bundle = Bundle().apply { putString("url", product.permalink) }
                        webViewFragment.arguments = bundle
                        navigateTo(webViewFragment)
                    }

                    else -> {
                        ApiData.instance = ApiData.instance ?: ApiData()
                        ApiData.saveViewedProduct(requireContext(), product, photoUrl)
                        val fragment = AttributeFragment()
                        val bundle = Bundle().apply { putInt("product_id", product.id) }
                        fragment.arguments = bundle
                        navigateTo(fragment)
                    }
                }
            }
        }
    }

    // ---------- Cart badge ----------
    fun updateCartBadge() {
        // The badge shows the number of stored cart items and is hidden at zero, and HomeActivity
        // gets the same count either way. Example: three stored items show "3". The activity cast
        // throws when the host is not HomeActivity.
        ApiData.instance = ApiData.instance ?: ApiData()
        val cartList = ApiData.getCartItems(requireContext())
        if (cartList.size == 0) {
            binding.amsTitleBar.setCartBadge(View.GONE, cartList.size.toString())
            (activity as HomeActivity).setCartCount(cartList.size.toString())
        } else {
            binding.amsTitleBar.setCartBadge(View.VISIBLE, cartList.size.toString())
            (activity as HomeActivity).setCartCount(cartList.size.toString())
        }
    }

    // ---------- Title bar ----------
    override fun onRightButtonClick(action: AMSTitleBar.RightButton?) {
        ApiData.instance = ApiData.instance ?: ApiData()
        // Re-read on every click from freshly loaded default data, so the search target follows
        // the stored setting rather than the value set during onViewCreated.
        isLoaded = ApiData.getDefaultData(requireContext()).theme?.app_settings?.product_settings?.show_product_search_bool == 1
        // 1: search button, 3: cart button
        when (action) {
            // SEARCH opens SearchFragment with fromSearch set, plus exactly one of search_product
            // or search_post depending on the setting just read.
            AMSTitleBar.RightButton.SEARCH -> {
                val searchFragment = SearchFragment()
                val bundle = Bundle().apply {
                    putBoolean("fromSearch", true)
                    if (isLoaded) putBoolean("search_product", true) else putBoolean("search_post", true)
                }
                searchFragment.arguments = bundle
                navigateTo(searchFragment)
            }

            // CART opens CartFragment2; all other buttons, including null, are ignored.
            AMSTitleBar.RightButton.CART -> navigateTo(CartFragment2())
            else -> {}
        }
    }

    // ---------- Clicks ----------
    override fun onClick(v: View?) {
        // A null view or missing social link settings end the handler with no action. Each icon id
        // maps to its own link, and a null link passes an empty string to PriceFormatter.openUrl.
        v?.let { view ->
            val socialLinks = defaultData.theme?.app_settings?.app_social_links ?: return
            when (view.id) {
                R.id.iv_facebook -> PriceFormatter.openUrl(requireContext(), socialLinks.facebook ?: "")
                R.id.iv_twitter -> PriceFormatter.openUrl(requireContext(), socialLinks.twitter ?: "")
                R.id.iv_pinterest -> PriceFormatter.openUrl(requireContext(), socialLinks.pintrest ?: "")
                R.id.iv_linkedin -> PriceFormatter.openUrl(requireContext(), socialLinks.linkedin ?: "")
                R.id.iv_tumblr -> PriceFormatter.openUrl(requireContext(), socialLinks.tumblr ?: "")
                R.id.iv_youtube -> PriceFormatter.openUrl(requireContext(), socialLinks.youtube ?: "")
                R.id.iv_google -> PriceFormatter.openUrl(requireContext(), socialLinks.google ?: "")
                R.id.iv_instagram -> PriceFormatter.openUrl(requireContext(), socialLinks.instagram ?: "")
            }
        }
    }

    // Fills the "new products" section with its product cards, prices, images,
    // ratings and click handlers.
    fun bindNewProducts(item: DashboardDataItem) {
        // The layout has three fixed product slots rather than a list, so each slot's views are
        // looked up and bound separately from item.value[0], [1] and [2].
        val view = inflateSectionLayout(R.layout.layout_home_new_products)
        val rlParent = view.requireViewById<RelativeLayout>(R.id.rl_parent)
        val cvMoreInfo = view.requireViewById<CardView>(R.id.cv_more_info)
        val headerLabel = view.requireViewById<TextView>(R.id.tv_header_label)
        val firstItemImage = view.requireViewById<ImageView>(R.id.img_new_product_main)
        val tv_quantity = view.requireViewById<TextView>(R.id.tv_quantity)
        val tv_product_title = view.requireViewById<TextView>(R.id.tv_product_title)
        val firstItemRating = view.requireViewById<RatingBar>(R.id.rb_first_product)
        val tv_review_count_first = view.requireViewById<TextView>(R.id.tv_review_count_first)
        val tv_first_product_price = view.requireViewById<TextView>(R.id.tv_first_product_price)
        val rl_first_product = view.requireViewById<RelativeLayout>(R.id.rl_first_product)
        val secondItemImage = view.requireViewById<ImageView>(R.id.img_second_product)
        val tv_quantity_second = view.requireViewById<TextView>(R.id.tv_quantity_second)
        val tv_second_product_title = view.requireViewById<TextView>(R.id.tv_second_product_title)
        val secondItemRating = view.requireViewById<RatingBar>(R.id.rb_second_product)
        val tv_review_count = view.requireViewById<TextView>(R.id.tv_review_count)
        val tv_second_price = view.requireViewById<TextView>(R.id.tv_second_price)
        val rl_second_product = view.requireViewById<RelativeLayout>(R.id.rl_second_product)
        val thirdItemImage = view.requireViewById<ImageView>(R.id.img_third_product)
        val tv_quantity_third = view.requireViewById<TextView>(R.id.tv_quantity_third)
        val tv_third_product_title = view.requireViewById<TextView>(R.id.tv_third_product_title)
        val thirdItemRating = view.requireViewById<RatingBar>(R.id.rb_third_product)
        val tv_review_count_third = view.requireViewById<TextView>(R.id.tv_review_count_third)
        val tv_third_price = view.requireViewById<TextView>(R.id.tv_third_price)
        val rl_third_product = view.requireViewById<RelativeLayout>(R.id.rl_third_product)

        // The label goes through toDisplayText. The whole section is hidden when there are no
        // products, but the rest of the method still runs.
        headerLabel.text = item.label.toDisplayText()
        rlParent.setVisible(!item.value.isNullOrEmpty())

        // Slot one always binds from the first product. Slot two binds its rating, stock, image
        // and title only when there are more than two products, while its price is set right after
        // slot one. Slot three binds only when there are more than three products. Example: with
        // exactly three products, slot three keeps its layout defaults.
        if (item.value.isNotNullOrEmpty()) {
            // Rating and review count are filled only when the reviews setting was "yes";
            // otherwise the bar keeps its layout value.
            if (isRefreshing) {
                tv_review_count_first.text = "(${item.value!![0].rating_count})"
                firstItemRating.rating = item.value!![0].average_rating.toRating()
            }
            val priceInfo = PriceFormatter.getStockStatus(requireContext(), item.value!![0], currentFilter)
            if (!priceInfo.first.isNullOrEmpty()) {
                tv_quantity.text = priceInfo.first
                tv_quantity.setTextColor(requireContext().getColor(if (priceInfo.second) R.color.in_stock else R.color.out_of_stock))
            }
            if (!item.value!![0].images.isNullOrEmpty()) {
                // A fit_image_horizontally value of 1 loads the full src. Any other value loads
                // the medium size, falling back to src when medium is null.
                if (defaultData?.theme?.app_settings?.product_settings?.fit_image_horizontally?.toInt() == 1) {
                    firstItemImage.loadImage(item.value!![0].images?.get(0)?.src ?: "")
                } else {
                    firstItemImage.loadImage(item.value!![0].images?.get(0)?.medium ?: item.value!![0].images!![0].src)
                }
            }
            val productName = item.value!![0].name
            tv_product_title.text = productName
            val settingsData = ApiData.getSettingsData(requireContext())!!
            // The currency symbol is HTML-decoded once here and reused for all three slots.
            var currencySymbol = Html.fromHtml(defaultData.currency_symbol ?: "", 63).toString()
            var regularAndSalePrice = PriceFormatter.getPrices(item.value!![0], defaultData)
            var regularPrice = PriceFormatter.formatPrice(regularAndSalePrice.first, settingsData, currencySymbol)
            var salePrice = PriceFormatter.formatPrice(regularAndSalePrice.second, settingsData, currencySymbol)
            // An on-sale product with a non-empty regular price shows the struck regular price
            // before the sale price. The zero test compares text, so only the exact string "0.0"
            // counts as zero. Example: regular "30" and sale "24" on sale give both prices; not on
            // sale gives only the sale price.
            val displayPrice = if (regularAndSalePrice.first.length > 0 && item.value!![0].on_sale && regularAndSalePrice.first != "0.0"
            ) {
                // Calling toString on the fromHtml result keeps only the text, so slot one shows
                // both prices without strike or color. Slots two and three assign the Spanned
                // result itself and keep that styling.
                Html.fromHtml("<s><font color=#a1a1a1>$regularPrice</font></s> <font color=#333333>$salePrice</font>", 63).toString()
            } else {
                salePrice
            }

            tv_first_product_price.text = displayPrice
            if (item.value!!.size > 2) {
                if (isRefreshing) {
                    secondItemRating.rating = item.value!![1].average_rating.toRating()
                    tv_review_count.text = "(${item.value!![1].rating_count})"
                }

                val priceInfoSecond = PriceFormatter.getStockStatus(requireContext(), item.value!![1], currentFilter)
                if (!priceInfoSecond.first.isNullOrEmpty()) {
                    tv_quantity_second.text = priceInfoSecond.first
                    tv_quantity_second.setTextColor(requireContext().getColor(if (priceInfoSecond.second) R.color.in_stock else R.color.out_of_stock))
                }
                if (!item.value!![1].images.isNullOrEmpty()) {
                    if (defaultData?.theme?.app_settings?.product_settings?.fit_image_horizontally?.toInt() == 1) {
                        secondItemImage.loadImage(item.value!![1].images?.get(0)?.src ?: "")
                    } else {
                        secondItemImage.loadImage(item.value!![1].images?.get(0)?.medium ?: item.value!![1].images?.get(0)?.src!!)
                    }
                }

                // Set product title
                val productName = item.value!![1].name
                tv_second_product_title.text = productName
            }
            // The three price variables are reused across slots, so each slot recomputes them from
            // its own product before building its text.
            regularAndSalePrice = PriceFormatter.getPrices(item.value!![1], defaultData)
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

            if (item.value!!.size > 3) {
                if (isRefreshing) {
                    thirdItemRating.rating = item.value!![2].average_rating.toRating()
                    tv_review_count_third.text = "(${item.value!![2].rating_count})"
                }

                // Stock label
                val priceInfoThird = PriceFormatter.getStockStatus(requireContext(), item.value!![2], currentFilter)
                if (!priceInfoThird.first.isNullOrEmpty()) {
                    tv_quantity_third.text = priceInfoThird.first
                    tv_quantity_third.setTextColor(requireContext().getColor(if (priceInfoThird.second) R.color.in_stock else R.color.out_of_stock))
                }

                if (!item.value!![2].images.isNullOrEmpty()) {
                    if (defaultData?.theme?.app_settings?.product_settings?.fit_image_horizontally?.toInt() == 1) {
                        thirdItemImage.loadImage(item.value!![2].images?.get(0)?.src ?: "")
                    } else {
                        thirdItemImage.loadImage(item.value!![2].images?.get(0)?.medium ?: item.value!![2].images?.get(0)?.src!!)
                    }
                }

                regularAndSalePrice = PriceFormatter.getPrices(item.value!![2], defaultData)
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

        // All three rating bars show only when both "woocommerce_enable_reviews" and
        // "woocommerce_enable_review_rating" exist with "yes". Otherwise the first bar becomes
        // INVISIBLE, keeping its space, and the other two GONE. With no stored settings,
        // visibility is left as laid out.
        val settingsDataList =  ApiData.getSettingsData(requireContext())
        val settingsDataShowReviews = settingsDataList?.filter { it.id == "woocommerce_enable_review_rating" }
        val settingsDataShowRatings = settingsDataList?.filter { it.id == "woocommerce_enable_reviews" }

        if(settingsDataShowReviews!=null)  {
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
            cvMoreInfo.setCardBackgroundColor(Color.parseColor(item.style.section_button_color ?: "#FFFFFF"))
        } else {
            if (!item.style.section_button_color_object.app_data.colors.isNullOrEmpty()) {
                cvMoreInfo.setCardBackgroundColor(Color.parseColor(item.style.section_button_color_object.app_data.colors[0].hex ?: "#FFFFFF"))
            }
        }

        // Click listeners
        if (!item.value.isNullOrEmpty()) {
            rl_first_product.setOnClickListener(DispatchClickListener(this,2,item.value!![0]))
            rl_second_product.setOnClickListener(DispatchClickListener(this,2,item.value!![1]))
            rl_third_product.setOnClickListener(DispatchClickListener(this,1,item))
        }
        // The more-info card gets PostOrProductClickListener with 1 and the section item, whatever
        // the product count.
        cvMoreInfo.setOnClickListener(PostOrProductClickListener(this,1,item))
    }

    /**
     * This screen does no inline search, so typed text is ignored.
     */
    override fun onSearchTextChanged(text: String?) {
    }

    /**
     * Builds the product category grid with item.style.product_categories_columns columns. The
     * more-info card calls HomeActivity.onArrowClick, and tapping a category opens CartFragment
     * with arguments for a product list filtered to that category.
     */
    fun bindProductCategories(item: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_product_categories)
        val parentLayout: RelativeLayout = view.requireViewById(R.id.rl_product_category_parent)
        val headerLabel: TextView = view.requireViewById(R.id.tv_header_label)
        val rvCategories: RecyclerView = view.requireViewById(R.id.rv_product_categories)
        val animatedBackground: AmsComposeView = view.requireViewById(R.id.acv_product_background)
        val moreInfoButton: CardView = view.requireViewById(R.id.cv_more_info)
        val moreInfoIcon: ImageView = view.requireViewById(R.id.iv_more_info)

        // A plain background color is parsed only when it is non-empty. With a color object, the
        // gradient goes to the compose background.
        if (item.style.section_bg_color_object == null) {
            if (!item.style.section_bg_color.isNullOrEmpty()) {
                parentLayout.setBackgroundColor(Color.parseColor(item.style.section_bg_color))

            }
        } else {
            animatedBackground.setBackgroundData(AppDataColorMapper.toGradient(item.style.section_bg_color_object.app_data))
        }

        // The host activity must be HomeActivity; a detached fragment fails
        // on the null check.
        moreInfoButton.setOnClickListener {
            (activity as HomeActivity?)!!.onArrowClick()
        }

        headerLabel.text = Html.fromHtml(item.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

        if (item.style.section_heading_color_object?.app_data == null) {
            headerLabel.setTextColor(Color.parseColor(item.style.section_heading_color))
        } else {
            item.style.section_heading_color_object.app_data.colors?.let {
                if (it.isNotEmpty()) {
                    headerLabel.setTextColor(
                        Color.parseColor(item.style.section_heading_color_object.app_data.colors
                            .get(0).hex ?: "#000000"))
                }
            }

        }

        if (item.style.section_button_text_color_object?.app_data == null) {
            moreInfoIcon.imageTintList = ColorStateList.valueOf(
                Color.parseColor(item.style.section_button_text_color))
        } else {
            item.style.section_button_text_color_object.app_data.colors?.let {
                if (it.isNotEmpty()) {
                    moreInfoIcon.imageTintList = ColorStateList.valueOf(
                        Color.parseColor(item.style.section_button_text_color_object.app_data.colors
                            .get(0).hex ?: "#000000"))
                }
            }

        }

        if (item.style.section_button_color_object?.app_data == null) {
            moreInfoButton.setCardBackgroundColor(
                Color.parseColor(item.style.section_button_color ?: "#FFFFFF"))
        } else {
            item.style.section_button_color_object.app_data.colors?.let {
                if (it.isNotEmpty()) {
                    moreInfoButton.setCardBackgroundColor(
                        Color.parseColor(item.style.section_button_color_object.app_data.colors
                            .get(0).hex ?: "#FFFFFF"))
                }
            }
        }

        // A non-empty item.value is used directly as an ArrayList, so the removals that follow
        // change the dashboard item's own list. The cast throws ClassCastException if the list is
        // some other MutableList type.
        var categories = if (item.value != null) {
            if (item.value.isNotEmpty()) {
                item.value as ArrayList<Value>
            } else {
                ArrayList()
            }
        } else {
            ArrayList()
        }
        // Drop the default "uncategorized" category from the list
        for (i in 0 until categories.size) {
            // The loop range is fixed at the starting size, so this check stops indexing past the
            // end after a removal. Slugs are matched ignoring case, in either spelling.
            if (i < categories.size) {
                if (categories[i].slug.equals("uncategorized", true)
                        || categories[i].slug.equals("uncategorised", true)) {
                    categories.remove(categories[i])
                }
            }
        }

        // With no categories left, the section is hidden, but the grid is still configured and a
        // separator is still appended.
        if (categories.isEmpty()) {
            parentLayout.visibility = View.GONE
        }

        // The style's column count becomes the grid span; GridLayoutManager throws
        // IllegalArgumentException for a span count below 1.
        val productCategoriesColumns = item.style.product_categories_columns
        val layoutManager = GridLayoutManager(requireContext(), productCategoriesColumns)
        rvCategories.layoutManager = layoutManager

        // The click builds the list arguments: the search products URL with the category id and
        // URL-encoded name, the attribute filter URL with on_sale=1, the stored sort order, and
        // is_sticky. Example: id 15 and name "Tea & Coffee" append
        // "?category=15&category_title=Tea%20%26%20Coffee".
        val adapter = ProductCategoriesAdapter(
                requireContext(), categories, item.style
        ) { categoryId, categoryName ->
            val productListFragment = CartFragment()
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // getSortOrder returns orderBy first and order second, and this destructuring relies
            // on that order.
            val (orderBy, order) = PriceFormatter.getSortOrder(
                ApiData.getSettingsData(requireContext())
            )
            val bundle = Bundle()
            bundle.putString("productListTitle", categoryName)
            bundle.putString(
                    "product_url",
                    "${defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl}" + "?category=${categoryId}&category_title=${Uri.encode(categoryName)}"
            )
            bundle.putString(
                    "filter_url",
                    "${defaultData.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}" + "?on_sale=1"
            )
            bundle.putString("order", order)
            bundle.putString("order_by", orderBy)
            bundle.putBoolean("is_sticky", true)

            productListFragment.arguments = bundle
            navigateTo(productListFragment)
        }
        rvCategories.adapter = adapter
        // Nested scrolling is turned off so the grid moves with the outer screen's scrolling
        // instead of its own.
        rvCategories.isNestedScrollingEnabled = false

        // Posted with the compose background and the parent, so it runs after the grid's next
        // layout pass, when the parent's measured height is available.
        rvCategories.post(MatchHeightRunnable(animatedBackground, parentLayout))
        addSeparator()
    }

    /**
     * Builds a two-column grid of blog posts with dividers. Tapping a post follows the same
     * ApiData.isWebViewEnabled choice as the blog banner. The more-info card calls
     * HomeActivity.onArrowClick.
     */
    fun bindPopularBlogs(item: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_popular_blogs)
        val relativeLayoutParent: RelativeLayout = view.requireViewById(R.id.rl_parent)
        val animatedBackground: AmsComposeView = view.requireViewById(R.id.acv_popular_blogs_background)
        val animatedBackgroundBlog: AmsComposeView = view.requireViewById(R.id.acv_popular_blog_item_background)
        val blogsButtonCardView: CardView = view.requireViewById(R.id.cv_blogs)
        val rvBlogs: RecyclerView = view.requireViewById(R.id.rv_popular_blogs)
        val headerLabel: TextView = view.requireViewById(R.id.tv_header_label)
        val moreInfoButton: CardView = view.requireViewById(R.id.cv_more_info)
        val moreInfoIcon: ImageView = view.requireViewById(R.id.iv_more_info)

        if (item.style.section_bg_color_object == null) {
            relativeLayoutParent.setBackgroundColor(Color.parseColor(item.style.section_bg_color ?: ""))
        } else {
            animatedBackground.setBackgroundData(AppDataColorMapper.toGradient(item.style.section_bg_color_object.app_data))
        }

        // Without a button color object, the blog button card is filled with the plain color or
        // "#FFFFFF". With one, its gradient goes to the item background, but only when app_data
        // exists.
        if (item.style.section_button_color_object == null) {
            blogsButtonCardView.setCardBackgroundColor(
                Color.parseColor(item.style.section_button_color ?: "#FFFFFF"))
        } else {
            if (item.style.section_button_color_object.app_data != null)
                animatedBackgroundBlog.setBackgroundData(AppDataColorMapper.toGradient(item.style.section_button_color_object.app_data))
        }

        moreInfoButton.setOnClickListener {
            (activity as HomeActivity?)!!.onArrowClick()
        }

        headerLabel.text = Html.fromHtml(item.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

        if (item.style.section_heading_color_object?.app_data == null) {
            headerLabel.setTextColor(Color.parseColor(item.style.section_heading_color))
        } else {
            item.style.section_heading_color_object.app_data.colors?.let {
                if (it.isNotEmpty()) {
                    headerLabel.setTextColor(
                        Color.parseColor(item.style.section_heading_color_object.app_data.colors
                            .get(0).hex ?: "#000000"))
                }
            }

        }

        if (item.style.section_button_text_color_object?.app_data == null) {
            moreInfoIcon.imageTintList = ColorStateList.valueOf(
                Color.parseColor(item.style.section_button_text_color))
        } else {
            item.style.section_button_text_color_object.app_data.colors?.let {
                if (it.isNotEmpty()) {
                    moreInfoIcon.imageTintList = ColorStateList.valueOf(
                        Color.parseColor(item.style.section_button_text_color_object.app_data.colors
                            .get(0).hex ?: "#000000"))
                }
            }

        }

        if (item.style.section_button_color_object?.app_data == null) {
            moreInfoButton.setCardBackgroundColor(
                Color.parseColor(item.style.section_button_color ?: "#FFFFFF"))
        } else {
            item.style.section_button_color_object.app_data.colors?.let {
                if (it.isNotEmpty()) {
                    moreInfoButton.setCardBackgroundColor(
                        Color.parseColor(item.style.section_button_color_object.app_data.colors
                            .get(0).hex ?: "#FFFFFF"))
                }
            }
        }

        // The grid has a fixed two columns, unlike the category sections, which read their column
        // count from style.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        rvBlogs.layoutManager = layoutManager

        val dataItem = item.value ?: ArrayList()

        // The same BlogBannerAdapter as the banner pager is used here with a grid layout manager,
        // so each post is laid out as a grid cell.
        val adapter = BlogBannerAdapter(dataItem) { selectedValue ->
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            if (ApiData.isWebViewEnabled(defaultData)) {
                val webViewFragment = WebViewFragment()
                val bundle = Bundle()
                bundle.putString("url", selectedValue.link)
                webViewFragment.arguments = bundle
                navigateTo(webViewFragment)

            } else {
                val blogDetailFragment = PostDetailFragment()
                val bundle = Bundle()
                bundle.putString("postId", selectedValue.id.toString())
                bundle.putString("postTitle", selectedValue.title.rendered)
                bundle.putBoolean("fromPost", true)
                blogDetailFragment.arguments = bundle
                navigateTo(blogDetailFragment)
            }
        }

        rvBlogs.adapter = adapter

       rvBlogs.post(MatchHeightRunnable(animatedBackground, relativeLayoutParent))

        // A horizontal and a vertical DividerItemDecoration both draw bg_grid_divider, giving
        // lines between columns and between rows. Each !! throws if the drawable cannot be loaded.
        rvBlogs.addItemDecoration(DividerItemDecoration(requireContext(),
            DividerItemDecoration.HORIZONTAL).apply {
            setDrawable(
                ContextCompat.getDrawable(requireContext(),
                    R.drawable.bg_grid_divider)!!)
        })

        rvBlogs.addItemDecoration(DividerItemDecoration(requireContext(),
            DividerItemDecoration.VERTICAL).apply {
            setDrawable(
                ContextCompat.getDrawable(requireContext(),
                    R.drawable.bg_grid_divider)!!)
        })

        // An empty post list hides the section after it is fully built, and the separator is still
        // added.
        if (item.value.isNullOrEmpty()) {
            relativeLayoutParent.visibility = View.GONE
        }

        addSeparator()
    }

	// Builds the recent blog posts section and binds its colors, posts and click handlers.
	fun bindRecentBlogs(data: DashboardDataItem) {
		val layout: View = inflateSectionLayout(R.layout.layout_recent_blogs)
		val cl: RelativeLayout = layout.requireViewById<RelativeLayout>(R.id.rl_parent)
		val background: AmsComposeView = layout.requireViewById<AmsComposeView>(R.id.acv_recent_blog_background)
		val sectionTitle: TextView = layout.requireViewById<TextView>(R.id.tv_header_label)
		val recyclerView: RecyclerView = layout.requireViewById<RecyclerView>(R.id.rv_recent_blogs)
		val moreInfoCardView: CardView = layout.requireViewById<CardView>(R.id.cv_more_info)
		val moreInfoIv: ImageView = layout.requireViewById<ImageView>(R.id.iv_more_info)

		// A null plain color with no color object falls back to "#FFFFFF". With an object, the
		// gradient is applied only when app_data is present.
		if (data.style.section_bg_color_object == null) {
			cl.setBackgroundColor(
				Color.parseColor(
					data.style.section_bg_color ?: "#FFFFFF"
				)
			)
		} else {
			data.style.section_bg_color_object.app_data?.let { appData ->
				background.setBackgroundData(
					AppDataColorMapper.toGradient(appData)
				)
			}
		}

		// The more-info card passes 1 and the whole section item to ClickListener.
		moreInfoCardView.setOnClickListener(ClickListener(this, 1, data))
		sectionTitle.text = Html.fromHtml(data.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

		if (data.style.section_heading_color_object?.app_data == null) {
			sectionTitle.setTextColor(Color.parseColor(data.style.section_heading_color))
		} else {
			// getOrNull(0) keeps the lookup from throwing; a null first hex falls back to the
			// default text color string.
			if (!data.style.section_heading_color_object.app_data?.colors.isNullOrEmpty()) {
				sectionTitle.setTextColor(
					Color.parseColor(
						data.style.section_heading_color_object.app_data?.colors?.getOrNull(
							0
						)?.hex ?: "#000000"
					)
				)
			}
		}

		if (data.style.section_button_text_color_object?.app_data == null) {
			moreInfoIv.imageTintList = android.content.res.ColorStateList.valueOf(
				Color.parseColor(data.style.section_button_text_color)
			)
		} else {
			if (!data.style.section_button_text_color_object.app_data.colors.isNullOrEmpty()) {
				moreInfoIv.imageTintList =
					android.content.res.ColorStateList.valueOf(
						Color.parseColor(
							data.style.section_button_text_color_object.app_data.colors.getOrNull(
								0
							)?.hex ?: "#000000"
						)
					)
			}
		}

		if (data.style.section_button_color_object?.app_data == null) {
			moreInfoCardView.setCardBackgroundColor(
				Color.parseColor(data.style.section_button_color ?: "#FFFFFF")
			)
		} else {
			if (!data.style.section_button_color_object.app_data.colors.isNullOrEmpty()) {
				moreInfoCardView.setCardBackgroundColor(
					Color.parseColor(
						data.style.section_button_color_object.app_data.colors.getOrNull(0)?.hex
							?: "#FFFFFF"
					)
				)
			}
		}

		// Recent posts scroll horizontally in a single row.
		recyclerView.layoutManager =
			LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
		recyclerView.adapter =
			BlogBannerAdapter(
				data.value ?: ArrayList()
			) { post ->
				val appSettings = defaultData?.theme?.app_settings
				val enableWebViewInterface =
					appSettings?.post_settings?.enable_web_view_interface_bool

				if (enableWebViewInterface == null) {
					navigateTo(
						PostDetailFragment().apply {
							arguments = Bundle().apply {
								putString("postId", post.id.toString())
								putString("postTitle", post.title.rendered)
								putBoolean("fromPost", true)
							}
						})
				} else {
					// 1 opens the post's link in a web view, any other value the native post detail
					when (enableWebViewInterface.toInt()) {
						1 -> {
							navigateTo(WebViewFragment().apply {
								arguments = Bundle().apply {
									putString("url", post.link)
								}
							})
						}

						else -> {
							navigateTo(
								PostDetailFragment().apply {
									arguments = Bundle().apply {
										putString("postId", post.id.toString())
										putString(
											"postTitle",
											post.title.rendered
										)
										putBoolean("fromPost", true)
									}
								})
						}
					}
				}
			}

		// Posted with the compose background and parent so it runs after the list's first layout.
		recyclerView.post(
			MatchHeightRunnable(background, cl)
		)
		if (data.value.isNullOrEmpty()) {
			cl.visibility = View.GONE
		}
		addSeparator()
	}

    // Builds the home sections from the dashboard items (banner, product rows, web view,
    // blog and category rows, pages) and then shows or hides the social icons.
    fun displayDashboardItems(dashBoardData: DashboardData) {

        // Filter dashboard items where enable == 1
        val filteredItemsList: MutableList<DashboardDataItem> = ArrayList()
        // Items whose enable is not 1 are dropped first, so every item reaching the view_type
        // switch has enable equal to 1.
        for (item in dashBoardData) {
            if (item.enable == 1) {
                filteredItemsList.add(item)
            }
        }

        // Sort dashboard items based on position
        val dashboardDataItemList: MutableList<DashboardDataItem> = ArrayList()
        // The enabled items are sorted with DashboardPositionComparator into a new list, and
        // sections are built in that order.
        dashboardDataItemList.addAll(
            filteredItemsList.sortedWith(DashboardPositionComparator())
        )

        // A single "web_view" item (optionally after the "home_header" item)
        // is shown as the whole screen
        if (dashboardDataItemList.isNotEmpty()) {
            // The two-item case also requires home_header to sort first. Example: [home_header,
            // web_view] opens the full-page web view, while [web_view, banner] goes to the section
            // loop.
            if ((dashboardDataItemList.size == 1 && dashboardDataItemList[0].style.view_type == "web_view") || (dashboardDataItemList.size == 2 && dashboardDataItemList[0].style.view_type == "home_header" && dashboardDataItemList[1].style.view_type == "web_view")) {
                val dashboardDataItem: DashboardDataItem =
                    dashboardDataItemList[dashboardDataItemList.size - 1]
                if (dashboardDataItem.style.view_type == "web_view") {
                    // Only the first value's target_url is used. With no values, nothing is shown,
                    // not even an empty section.
                    if (!dashboardDataItem.value.isNullOrEmpty() && dashboardDataItem.value.size > 0) {
                        val webView = WebViewFragment()
                        val bundle = Bundle()
                        bundle.putString("url", dashboardDataItem.value[0].target_url)
                        bundle.putBoolean("fromBottom", true)
                        // The show_home_header argument depends on is_enable_header(). Null shows
                        // the header, 1 defers to HomeActivity.showsHomeHeader(), and anything
                        // else hides it. disable_webview_header is true in every branch.
                        if (defaultData.theme?.dashboard_screen?.is_enable_header() == null) {
                            bundle.putBoolean("show_home_header", true)
                            bundle.putBoolean("disable_webview_header", true)
                        } else if (defaultData.theme?.dashboard_screen?.is_enable_header() == 1) {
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

                        (requireActivity() as HomeActivity).loadFragment(webView)
                        (requireActivity() as HomeActivity).setTitleBarListener(this)

                        HomeActivity.showBottomWebView(
                            requireActivity() as HomeActivity, webView
                        )
                    }
                }
            } else {
                // Each view_type goes to one section builder. An unknown type adds nothing, not
                // even a separator.
                for (dashBoardDataItem in dashboardDataItemList) {
                    when (dashBoardDataItem.style.view_type) {

                        "banner" -> {
                            // The banner has no label and no separator after it, unlike the other
                            // sections.
                            if (dashBoardDataItem.enable.isTrue()) {
                                val view = inflateSectionLayout(R.layout.layout_banner)
                                val llBanner: RelativeLayout = view.requireViewById(R.id.ll_banner)
                                val ivBanner: ImageView = view.requireViewById(R.id.iv_banner)
                                val tvBanner: TextView = view.requireViewById(R.id.tv_banner)
                                val acvBackground: AmsComposeView = view.requireViewById(R.id.ams_compose_view)

                                acvBackground.post(MatchHeightRunnable(acvBackground, llBanner))

                                // When there is a value, the banner shows the first image_src. The
                                // solid or gradient colors apply only when there is no image, with
                                // the color object taking precedence over the plain color.
                                if (dashBoardDataItem.value.isNotNullOrEmpty()) {
                                    ivBanner.setImageDrawable(null)
                                    ivBanner.loadImage(dashBoardDataItem.value!![0].image_src
                                    )
                                } else {
                                    if (dashBoardDataItem.style.main_banner_solid_color_object?.app_data != null) {
                                        acvBackground.setBackgroundData(
                                            AppDataColorMapper.toGradient(
                                                dashBoardDataItem.style.main_banner_solid_color_object.app_data
                                            )
                                        )
                                    } else if (!dashBoardDataItem.style.main_banner_solid_color.isNullOrEmpty()) {
                                        llBanner.setBackgroundColor(
                                            Color.parseColor(
                                                dashBoardDataItem.style.main_banner_solid_color
                                            )
                                        )
                                    }
                                }
                                // A font color object with non-empty colors uses the first hex.
                                // Otherwise a non-empty plain font color is parsed, and with
                                // neither the text keeps its layout color.
                                if (dashBoardDataItem.style.main_banner_font_color_object?.app_data != null) {
                                    if (dashBoardDataItem.style.main_banner_font_color_object.app_data.colors.isNotNullOrEmpty()) {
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

                                tvBanner.text = dashBoardDataItem.style.main_banner_text

                                // A font size like "18px" has "px" removed and is multiplied by
                                // 1.4, and TextView takes the result in sp. Example: "20px"
                                // becomes 28f. A value that is not numeric after removing "px"
                                // throws NumberFormatException, which is not caught.
                                if (dashBoardDataItem.style.main_banner_font_size.isNotEmpty()) tvBanner.textSize =
                                    (dashBoardDataItem.style.main_banner_font_size.replace(
                                        "px", ""
                                    ).toDouble() * 1.4).toFloat()

                                // Loads fonts/<name>.ttf from assets. A missing or unreadable file
                                // throws inside the try, is printed, and leaves the current
                                // typeface.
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

                                // The alignment comes from the dashboard theme, not from the item
                                // style. "flex-end" maps to END, "flex-start" to START, and
                                // anything else is centered.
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
                            if (dashBoardDataItem.enable == 1) {
                                bindNewProducts(dashBoardDataItem)
                            }
                        }

                        "prod_1xn" -> {
                            // Only the recently_viewed_products and cart item types build a
                            // section, compared ignoring case. Any other item_type under this view
                            // type adds nothing.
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
                                addRecentProductsSection(dashBoardDataItem)
                            }
                        }

                        "prod_2x2" -> { // Sale Products
                            if (dashBoardDataItem.enable == 1) {
                                // Builds the sale products grid. It has a section background, a
                                // card fill or item gradient, header colors and a more-info card
                                // that opens PostOrProductClickListener with 1.
                                val view = inflateSectionLayout(R.layout.layout_sale_products)
                                val rlParent: RelativeLayout = view.requireViewById(R.id.rl_parent)
                                val acvBackground: AmsComposeView = view.requireViewById(R.id.acv_sale_products_background)
                                val acvItemBackground: AmsComposeView = view.requireViewById(R.id.acv_sale_product_item_background)
                                val cvProduct: CardView = view.requireViewById(R.id.cv_product)
                                val rvSaleProduct: RecyclerView = view.requireViewById(R.id.rv_sale_product)
                                val tvHeaderLabel: TextView = view.requireViewById(R.id.tv_header_label)
                                val cvMoreInfo: CardView = view.requireViewById(R.id.cv_more_info)
                                val ivMoreInfo: ImageView = view.requireViewById(R.id.iv_more_info)

                                if (dashBoardDataItem.style.section_bg_color_object == null) {
                                    rlParent.setBackgroundColor(
                                        Color.parseColor(
                                            dashBoardDataItem.style.section_bg_color ?: "#FFFFFF"
                                        )
                                    )
                                } else {
                                    acvBackground.setBackgroundData(
                                        AppDataColorMapper.toGradient(
                                            dashBoardDataItem.style.section_bg_color_object.app_data
                                        )
                                    )
                                }

                                // With no button color object the product card gets the plain
                                // color. With one, only the item compose background gets the
                                // gradient, and only when app_data exists.
                                if (dashBoardDataItem.style.section_button_color_object == null) {
                                    cvProduct.setCardBackgroundColor(
                                        Color.parseColor(dashBoardDataItem.style.section_button_color ?: "#FFFFFF")
                                    )
                                } else {
                                    if (dashBoardDataItem.style.section_button_color_object.app_data != null) {
                                        acvItemBackground.setBackgroundData(
                                            AppDataColorMapper.toGradient(
                                                dashBoardDataItem.style.section_button_color_object.app_data
                                            )
                                        )
                                    }
                                }

                                cvMoreInfo.setOnClickListener(
                                    PostOrProductClickListener(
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

                                if (dashBoardDataItem.style.section_heading_color_object?.app_data == null) {
                                    tvHeaderLabel.setTextColor(
                                        Color.parseColor(dashBoardDataItem.style.section_heading_color)
                                    )
                                } else {
                                    if (dashBoardDataItem.style.section_heading_color_object.app_data.colors.isNotNullOrEmpty()) {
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
                                    if (dashBoardDataItem.style.section_button_text_color_object.app_data.colors.isNotNullOrEmpty()) {
                                        ivMoreInfo.imageTintList = ColorStateList.valueOf(
                                            Color.parseColor(
                                                dashBoardDataItem.style.section_button_text_color_object.app_data.colors?.get(
                                                    0
                                                )?.hex ?: "#000000"
                                            )
                                        )
                                    }
                                }

                                if (dashBoardDataItem.style.section_button_color_object?.app_data == null) {
                                    cvMoreInfo.setCardBackgroundColor(
                                        Color.parseColor(
                                            dashBoardDataItem.style.section_button_color ?: "#FFFFFF"
                                        )
                                    )
                                } else {
                                    if (dashBoardDataItem.style.section_button_color_object.app_data.colors.isNotNullOrEmpty()) {
                                        cvMoreInfo.setCardBackgroundColor(
                                            Color.parseColor(
                                                dashBoardDataItem.style.section_button_color_object.app_data.colors?.get(
                                                    0
                                                )?.hex ?: "#FFFFFF"
                                            )
                                        )
                                    }
                                }

                                // At most four products are shown. subList(0, 4) is a view over
                                // the first four, not a copy. Example: seven sale products give
                                // four cards, and three give three.
                                var listItems: MutableList<Value>? = dashBoardDataItem.value
                                if (listItems == null) {
                                    listItems = mutableListOf()
                                }
                                val itemsCount = listItems.size

                                val updatedItems: MutableList<Value>
                                if (itemsCount > 4) {
                                    updatedItems = listItems.subList(0, 4)
                                } else {
                                    updatedItems = listItems
                                }

                                rvSaleProduct.layoutManager =
                                    GridLayoutManager(requireContext(), 2)

                                // Each card uses layout_item_sale_product, bound by
                                // ProductCardBinder created with this fragment.
                                val saleProductsAdapter = ItemAdapter(
                                    R.layout.layout_item_sale_product, updatedItems,
                                    ProductCardBinder(this)
                                )

                                rvSaleProduct.adapter = saleProductsAdapter
                                rvSaleProduct.post(
                                    MatchHeightRunnable(acvBackground, rlParent)
                                )

                                // Horizontal and vertical dividers with bg_grid_divider draw the
                                // grid lines; each !! throws if the drawable cannot be loaded.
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

                                // An empty product list hides the section, and the separator is
                                // still appended.
                                if (dashBoardDataItem.value.isNullOrEmpty()) {
                                    rlParent.visibility = View.GONE
                                }

                                // Add separator after
                                addSeparator()
                            }
                        }

                        "prod_4x1" -> { // Featured Products
                            if (dashBoardDataItem.enable == 1) {
                                // Same flow as the sale products, but laid out as a vertical list
                                // with only a vertical divider and no product card color.
                                val view = inflateSectionLayout(R.layout.layout_featured_products)
                                val rlParent: RelativeLayout = view.requireViewById(R.id.rl_parent)
                                val acvBackground: AmsComposeView = view.requireViewById(R.id.acv_featured_product_background)
                                val tvHeaderLabel: TextView = view.requireViewById(R.id.tv_header_label)
                                val rvFeaturedProducts: RecyclerView = view.requireViewById(R.id.rv_featured_products)
                                var cvMoreInfo: CardView = view.requireViewById(R.id.cv_more_info)
                                var ivMoreInfo: ImageView = view.requireViewById(R.id.iv_more_info)

                                if (dashBoardDataItem.style.section_bg_color_object == null) {
                                    rlParent.setBackgroundColor(
                                        Color.parseColor(
                                            dashBoardDataItem.style.section_bg_color ?: "#FFFFFF"
                                        )
                                    )
                                } else {
                                    // Here the gradient is applied only when app_data exists, so a
                                    // color object without app_data leaves the parent's layout
                                    // background.
                                    if (dashBoardDataItem.style.section_bg_color_object.app_data != null) {
                                        acvBackground.setBackgroundData(
                                            AppDataColorMapper.toGradient(
                                                dashBoardDataItem.style.section_bg_color_object.app_data
                                            )
                                        )
                                    }
                                }

                                cvMoreInfo.setOnClickListener(
                                    PostOrProductClickListener(this, 1, dashBoardDataItem)
                                )

                                tvHeaderLabel.text = Html.fromHtml(
                                    dashBoardDataItem.label ?: "", Html.FROM_HTML_MODE_LEGACY
                                ).toString()

                                if (dashBoardDataItem.style.section_heading_color_object?.app_data == null) {
                                    tvHeaderLabel.setTextColor(
                                        Color.parseColor(dashBoardDataItem.style.section_heading_color)
                                    )
                                } else {
                                    if (dashBoardDataItem.style.section_heading_color_object.app_data.colors.isNotNullOrEmpty()) {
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
                                    if (dashBoardDataItem.style.section_button_text_color_object.app_data.colors.isNotNullOrEmpty()) {
                                        ivMoreInfo.imageTintList = ColorStateList.valueOf(
                                            Color.parseColor(
                                                dashBoardDataItem.style.section_button_text_color_object.app_data.colors?.get(
                                                    0
                                                )?.hex ?: "#000000"
                                            )
                                        )
                                    }
                                }

                                if (dashBoardDataItem.style.section_button_color_object?.app_data == null) {
                                    cvMoreInfo.setCardBackgroundColor(
                                        Color.parseColor(
                                            dashBoardDataItem.style.section_button_color ?: "#FFFFFF"
                                        )
                                    )
                                } else {
                                    if (dashBoardDataItem.style.section_button_color_object.app_data.colors.isNotNullOrEmpty()) {
                                        cvMoreInfo.setCardBackgroundColor(
                                            Color.parseColor(
                                                dashBoardDataItem.style.section_button_color_object.app_data.colors?.get(
                                                    0
                                                )?.hex ?: "#FFFFFF"
                                            )
                                        )
                                    }
                                }

                                rvFeaturedProducts.layoutManager = LinearLayoutManager(
                                    requireContext(), LinearLayoutManager.VERTICAL, false
                                )

                                // A null value list becomes an empty list, and at most the first
                                // four products are shown, as in the sale section.
                                val listItems = dashBoardDataItem.value ?: mutableListOf()
                                val itemsCount = listItems.size

                                val updatedItems: MutableList<Value>
                                if (itemsCount > 4) {
                                    updatedItems = listItems.subList(0, 4)
                                } else {
                                    updatedItems = listItems
                                }

                                val newArrivedProductsAdapter = ItemAdapter(
                                    R.layout.layout_item_featured_product, updatedItems,
                                    ProductCardBinder(this)
                                )

                                rvFeaturedProducts.adapter = newArrivedProductsAdapter
                                rvFeaturedProducts.post(
                                    MatchHeightRunnable(acvBackground, rlParent)
                                )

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

                                if (dashBoardDataItem.value.isNullOrEmpty()) {
                                    rlParent.visibility = View.GONE
                                }

                                // Add separator after
                                addSeparator()
                            }
                        }

                        "web_view" -> {
                            if (dashBoardDataItem.enable == 1) {
                                // Only the first value's target_url is used. A missing value or
                                // empty URL skips the section completely, including its separator.
                                val targetUrl: String = if (!dashBoardDataItem.value.isNullOrEmpty())
                                    dashBoardDataItem.value!![0].target_url ?: ""
                                else ""

                                if (targetUrl.isNotEmpty()) {
                                    // The container needs its own generated id so the child
                                    // transaction can find it inside llContainer. Its WRAP_CONTENT
                                    // height lets the embedded page decide the block's height.
                                    val container = FrameLayout(requireContext()).apply {
                                        layoutParams = FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                        id = View.generateViewId() // Important for fragment transaction
                                    }

                                    var webViewFragment = WebViewFragment()
                                    val bundle = Bundle()
                                    bundle.putString("url", targetUrl)
                                    // Every nested web view gets the same arguments apart from the
                                    // URL: marked nested, with the home header, the free plan flag
                                    // and the web view header all turned off.
                                    bundle.putBoolean("is_nested_webview", true)
                                    bundle.putBoolean("show_home_header", false)
                                    bundle.putBoolean("show_free_plan", false)
                                    bundle.putBoolean("disable_webview_header", true)

                                    webViewFragment.arguments = bundle

                                    // The container is added to the hierarchy before the
                                    // transaction commits. commit is asynchronous, so the
                                    // fragment's view is attached on a later frame, not
                                    // immediately.
                                    binding.llContainer.addView(container)

                                    // The fragment is added through the child fragment manager
                                    // into a view that lives inside this fragment's layout.
                                    val transaction = childFragmentManager.beginTransaction()
                                    transaction.add(
                                        container.id, webViewFragment, "someTag1"
                                    )
                                    transaction.commit()
                                }
                            }
                        }

                        "blog_1xn" -> {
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
                                val view = inflateSectionLayout(R.layout.layout_home_pages)
                                val rvPages: RecyclerView = view.requireViewById(R.id.rv_pages)
                                val llParent: LinearLayout = view.requireViewById(R.id.ll_parent)
                                val rlMorePages: RelativeLayout = view.requireViewById(R.id.rl_more_pages)

                                // A null value list is treated as empty, and no separator is added
                                // after this section.
                                var listItems: MutableList<Value> = dashBoardDataItem.value ?: mutableListOf()

                                // More than five pages are cut to the first four, and the
                                // more-pages row is shown. Example: six pages show four plus the
                                // row, while exactly five show all five and no row.
                                if (listItems.size > 5) {
                                    listItems = listItems.subList(0, 4)
                                    rlMorePages.visibility = View.VISIBLE
                                }

                                rvPages.layoutManager =
                                    LinearLayoutManager(requireContext())

                                // Page taps are handled by OpenPageFunction created with this
                                // fragment.
                                rvPages.adapter =
                                    PagesAdapter(listItems, OpenPageFunction(this))

                                if (listItems.isEmpty()) {
                                    llParent.visibility = View.GONE
                                }

                                // The more-pages row passes 2 and the whole section item to
                                // ActionClickListener.
                                rlMorePages.setOnClickListener(
                                    ActionClickListener(
                                        this, 2, dashBoardDataItem
                                    )
                                )
                            }
                        }

                        "blog_banner" -> {
                            if (dashBoardDataItem.enable == 1) {
                                setupBlogSection(dashBoardDataItem)
                            }
                        }

                    }
                }
            }
        }
        // The social icons are updated after all sections are built. With no social link settings,
        // the whole row is hidden.
        val appSocialLinks = this.defaultData.theme?.app_settings?.app_social_links
        if (appSocialLinks == null) {
            binding.llSocialIcons.visibility = View.GONE
        } else {
            val binding = this.binding as DashboardBinding
            // Each icon shows only when its own link is non-empty; the pinterest icon reads the
            // pintrest field.
            binding.ivFacebook.setVisible(!appSocialLinks.facebook.isNullOrEmpty())
            binding.ivGoogle.setVisible(!appSocialLinks.google.isNullOrEmpty())
            binding.ivLinkedin.setVisible(!appSocialLinks.linkedin.isNullOrEmpty())
            binding.ivInstagram.setVisible(!appSocialLinks.instagram.isNullOrEmpty())
            binding.ivTwitter.setVisible(!appSocialLinks.twitter.isNullOrEmpty())
            binding.ivPinterest.setVisible(!appSocialLinks.pintrest.isNullOrEmpty())
            binding.ivYoutube.setVisible(!appSocialLinks.youtube.isNullOrEmpty())
            binding.ivTumblr.setVisible(!appSocialLinks.tumblr.isNullOrEmpty())
            // The row is visible only when AppUtils.anyContent reports content among the
            // eight icons. Otherwise the row is gone even though settings exist.
            binding.llSocialIcons.visibility = if (AppUtils.anyContent(arrayOf<View>(binding.ivFacebook, binding.ivGoogle, binding.ivLinkedin, binding.ivInstagram, binding.ivTwitter, binding.ivPinterest, binding.ivYoutube, binding.ivTumblr))) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds the blog category section. One column uses BlogCategoriesAdapter2 in a vertical list,
     * and more columns use BlogCategoriesAdapter in a grid of that many columns. Tapping a
     * category opens CategoryPostsFragment with its id as "categories" and its name as
     * "category_title".
     */
    fun addBlogCategoriesSection(item: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_blog_categories)

        val rlblogCategoryParent = view.requireViewById<RelativeLayout>(R.id.rl_blog_category_parent)
        val tvHeaderLabel = view.requireViewById<TextView>(R.id.tv_header_label)
        val rvCategories = view.requireViewById<RecyclerView>(R.id.rv_blog_categories)
        val acvBlogBackground = view.requireViewById<AmsComposeView>(R.id.acv_blog_background)
        val cvMoreInfo = view.requireViewById<CardView>(R.id.cv_more_info)
        val ivMoreInfo = view.requireViewById<ImageView>(R.id.iv_more_info)
        val style = item.style

        if (style.section_bg_color_object == null) {
            if (style.section_bg_color.isNullOrEmpty().not()) {
                rlblogCategoryParent.setBackgroundColor(Color.parseColor(style.section_bg_color))
            }
        } else {
            acvBlogBackground.setBackgroundData(
                AppDataColorMapper.toGradient(style.section_bg_color_object.app_data)
            )
        }
        // The more-info card passes 1 and the whole section item to DashboardClickListener.
        cvMoreInfo.setOnClickListener(DashboardClickListener(this, 1, item))
        tvHeaderLabel.text = Html.fromHtml(item.label ?: "", 0).toString()
        if (style.section_heading_color_object?.app_data == null) {
            tvHeaderLabel.setTextColor(Color.parseColor(style.section_heading_color))
        } else {
            style.section_heading_color_object?.app_data?.let {
                if (!it.colors.isNullOrEmpty()) {
                    tvHeaderLabel.setTextColor(
                        Color.parseColor(
                            it.colors[0].hex ?: "#000000"
                        )
                    )
                }
            }
        }
        if (style.section_button_text_color_object?.app_data == null) {
            ivMoreInfo.imageTintList =
                ColorStateList.valueOf(Color.parseColor(style.section_button_text_color))
        } else {
            style.section_button_text_color_object?.app_data?.let {
                if (!it.colors.isNullOrEmpty()) {
                    ivMoreInfo.imageTintList =
                        ColorStateList.valueOf(Color.parseColor(it.colors[0].hex ?: "#000000"))
                }
            }
        }

        if (style.section_button_color_object?.app_data == null) {
            cvMoreInfo.setCardBackgroundColor(
                Color.parseColor(
                    style.section_button_color ?: "#FFFFFF"
                )
            )
        } else {
            style.section_button_color_object?.app_data?.let {
                if (!it.colors.isNullOrEmpty()) {
                    cvMoreInfo.setCardBackgroundColor(
                        Color.parseColor(
                            it.colors[0].hex ?: "#FFFFFF"
                        )
                    )
                }
            }
        }
        // As with product categories, a non-empty value is cast and used in place, so removals
        // change the dashboard item's own list.
        var blogCategories: ArrayList<Value> = ArrayList()
        if (item.value.isNullOrEmpty().not()) {
            blogCategories = item.value as ArrayList<Value>
        }
        // Drop the "uncategorized" placeholder category
        for (i in blogCategories.size - 1 downTo 0) {
            // Walking backwards means a removal shifts only entries already checked, so no
            // category is skipped, and this bounds check always holds. Example: slugs [news,
            // Uncategorized, tips] remove index 1 and keep news and tips.
            if (i < blogCategories.size) {
                if (blogCategories[i].slug.equals(
                        "uncategorized",
                        ignoreCase = true
                    ) || blogCategories[i].slug.equals("uncategorised", ignoreCase = true)
                ) {
                    blogCategories.remove(blogCategories[i])
                }
            }
        }
        // With no categories left, the section is hidden but still configured, and a separator is
        // appended.
        if (blogCategories.isEmpty()) {
            rlblogCategoryParent.visibility = View.GONE
        }

        if (style.blog_categories_columns == 1) {
            rvCategories.layoutManager = LinearLayoutManager(requireContext())
            rvCategories.adapter =
                BlogCategoriesAdapter2(requireContext(), blogCategories, style) { id, name ->
                    val mCategoryPostsFragment = CategoryPostsFragment()
                    val bundle = Bundle()
                    bundle.putString("categories", id)
                    bundle.putString("category_title", name)
                    mCategoryPostsFragment.arguments = bundle
                    navigateTo(mCategoryPostsFragment)
                }
        } else {
            // Any column count other than 1 becomes the grid span, and GridLayoutManager throws
            // for values below 1.
            rvCategories.layoutManager =
                GridLayoutManager(requireContext(), style.blog_categories_columns)
            rvCategories.adapter =
                BlogCategoriesAdapter(requireContext(), blogCategories, style) { id, name ->
                    val mCategoryPostsFragment = CategoryPostsFragment()
                    val bundle = Bundle()
                    bundle.putString("categories", id)
                    bundle.putString("category_title", name)
                    mCategoryPostsFragment.arguments = bundle
                    navigateTo(mCategoryPostsFragment)
                }
        }

        rvCategories.isNestedScrollingEnabled = false

        rvCategories.post(
            MatchHeightRunnable(acvBlogBackground, rlblogCategoryParent)
        )

        addSeparator()
    }

    /**
     * Builds a horizontal row of the stored cart items, reusing the recent products layout. The
     * parent and adapter are kept in fields so the cartUpdated observer can refresh them. The
     * more-info card opens CartFragment2, and an empty cart hides the section until the observer
     * shows it again.
     */
    @SuppressLint("SetTextI18n")
    fun addRecentProductsSection(item: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_recent_products)

        cartLayoutParent = view.requireViewById(R.id.rl_parent)
        val acvRecentProdBackground =
            view.requireViewById<AmsComposeView>(R.id.acv_recent_product_background)
        val tvHeaderLabel = view.requireViewById<TextView>(R.id.tv_header_label)
        val rvRecentProducts = view.requireViewById<RecyclerView>(R.id.rv_recent_products)
        val cvMoreInfo = view.requireViewById<CardView>(R.id.cv_more_info)
        val ivMoreInfo = view.requireViewById<ImageView>(R.id.iv_more_info)
        val style = item.style

        if (style.section_bg_color_object == null) {
            cartLayoutParent.setBackgroundColor(
                Color.parseColor(
                    style.section_bg_color ?: "#FFFFFF"
                )
            )
        } else {
            style.section_bg_color_object?.app_data?.let {
                acvRecentProdBackground.setBackgroundData(
                    AppDataColorMapper.toGradient(it)
                )
            }
        }
        tvHeaderLabel.text = Html.fromHtml(item.label ?: "", 0).toString()
        if (style.section_heading_color_object?.app_data == null) {
            tvHeaderLabel.setTextColor(Color.parseColor(style.section_heading_color))
        } else {
            style.section_heading_color_object?.app_data?.let {
                if (!it.colors.isNullOrEmpty()) {
                    tvHeaderLabel.setTextColor(
                        Color.parseColor(
                            it.colors[0].hex ?: "#000000"
                        )
                    )
                }
            }
        }
        if (style.section_button_color_object?.app_data == null) {
            cvMoreInfo.setCardBackgroundColor(
                Color.parseColor(
                    style.section_button_color ?: "#FFFFFF"
                )
            )
        } else {
            style.section_button_color_object?.app_data?.let {
                if (!it.colors.isNullOrEmpty()) {
                    cvMoreInfo.setCardBackgroundColor(
                        Color.parseColor(
                            it.colors[0].hex ?: "#FFFFFF"
                        )
                    )
                }
            }
        }

        if (style.section_button_text_color_object?.app_data == null) {
            ivMoreInfo.imageTintList =
                ColorStateList.valueOf(Color.parseColor(style.section_button_text_color))
        } else {
            style.section_button_text_color_object?.app_data?.let {
                if (!it.colors.isNullOrEmpty()) {
                    ivMoreInfo.imageTintList =
                        ColorStateList.valueOf(Color.parseColor(it.colors[0].hex ?: "#000000"))
                }
            }
        }
        // This opens the cart screen directly instead of going through one of the numbered click
        // listener classes the other sections use.
        cvMoreInfo.setOnClickListener(
            { navigateTo(CartFragment2()) }
        )
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // The cart list is read once for the first bind; later changes arrive through
        // cartAdapter.setItems in the observer.
        val cartList = ApiData.getCartItems(requireContext())

        rvRecentProducts.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        // Rows bind from the CartProductItem's saved name, image, prices and rating. The discount
        // badge and stock label need originalProduct and are skipped when it is null.
        cartAdapter = ItemAdapter(
            R.layout.layout_item_recent_products,
            cartList,
        ) { _, item, _, itemView ->
            val composeBlurView = itemView.requireViewById<AmsComposeView>(R.id.comp_view)
            val productImage: ImageView = itemView.requireViewById(R.id.iv_recent_product)
            val mParentLayout = itemView.requireViewById<CardView>(R.id.cv_parent)
            val itemTitle: TextView = itemView.requireViewById<TextView>(R.id.tv_product_title)
            val llProductRating: LinearLayout = itemView.requireViewById(R.id.ll_rating)
            val ratingBar: RatingBar = itemView.requireViewById(R.id.rb_product)
            val tvReviewCount: TextView = itemView.requireViewById(R.id.tv_review_count)
            val tvOldRate: TextView = itemView.requireViewById(R.id.tv_old_price)
            val tvNewRate: TextView = itemView.requireViewById(R.id.tv_new_price)
            val tvQuantity: TextView = itemView.requireViewById(R.id.tv_quantity)
            val cvProductPercentage: CardView = itemView.requireViewById(R.id.cv_product_percentage)
            val tvDiscountPercentage: TextView = itemView.requireViewById(R.id.tv_discount_percent)
            item.originalProduct?.let {
                bindDiscountBadge(
                    this@DashboardFragment,
                    it,
                    cvProductPercentage,
                    tvDiscountPercentage
                )
            }
            // A non-empty plain button color fills the card. A color object paints its gradient on
            // the row's compose view instead.
            if (style.section_button_color_object == null) {
                if (style.section_button_color.isNullOrEmpty().not()) {
                    mParentLayout.setCardBackgroundColor(
                        ColorStateList.valueOf(
                            Color.parseColor(
                                style.section_button_color
                            )
                        )
                    )
                }
            } else {
                composeBlurView.setBackgroundData(
                    AppDataColorMapper.toGradient(style.section_button_color_object.app_data)
                )
            }
            if (item.imageUrl.isNullOrEmpty() == false) {
                productImage.loadImage(item.imageUrl)
            }

            if (item.originalProduct != null) {
                val stockLabels =
                    PriceFormatter.getStockStatus(requireContext(), item.originalProduct!!, currentFilter)
                if (stockLabels.first.isNullOrEmpty() == false) {
                    tvQuantity.text = stockLabels.first
                    if (stockLabels.second) {
                        tvQuantity.setTextColor(requireContext().getColor(R.color.in_stock))
                    } else {
                        tvQuantity.setTextColor(requireContext().getColor(R.color.out_of_stock))
                    }
                }
            }
            // Stock text visibility follows whether originalProduct exists, not whether the stock
            // label was empty.
            tvQuantity.setVisible(item.originalProduct != null)

            itemTitle.text = item.name.toDisplayText()

            // As in the other product rows, the rating row shows only when the reviews setting was
            // "yes".
            llProductRating.setVisible(isRefreshing)

            ratingBar.rating = item.averageRating.toRating()

            tvReviewCount.text = ("(" + item.ratingCount + ")")

            // oldPrice was formatted when the item was added to the cart. When non-empty, it is
            // shown struck through; when empty, the old price view is hidden.
            if (item.oldPrice.isNotEmpty()) {
                tvOldRate.show()
                tvOldRate.setStrikeText(item.oldPrice)
            } else {
                tvOldRate.hide()
            }

            tvNewRate.text = item.price
            // A card tap sends the cart item, 2 and this fragment to MultiActionClickListener.
            mParentLayout.setOnClickListener(
                MultiActionClickListener(
                    item,
                    2,
                    this
                )
            )
        }

        rvRecentProducts.adapter = cartAdapter

        rvRecentProducts.post(
            MatchHeightRunnable(acvRecentProdBackground, cartLayoutParent)
        )

        // An empty cart hides the section at build time, and a separator is still appended.
        if (cartList.isEmpty()) {
            cartLayoutParent.visibility = View.GONE
        }
        addSeparator()

    }

    /**
     * Inflates with llContainer as the parent so the section gets that container's layout params,
     * but with attachToRoot false, then adds the view explicitly. Sections therefore appear in the
     * order their builders are called, and callers use the returned view to find the section's
     * children.
     */
    fun inflateSectionLayout(layoutRes: Int): View {
        val view =
            layoutInflater.inflate(layoutRes, binding.llContainer, false)
        binding.llContainer.addView(view)
        return view
    }
}
