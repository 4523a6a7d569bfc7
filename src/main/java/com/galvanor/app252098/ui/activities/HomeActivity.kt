package com.galvanor.app252098.ui.activities

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.dashboard.DashboardFragment
import com.galvaNor.app252098.R
import com.galvanor.app252098.base.BaseActivity
import com.obvomex.baselibrary.titlebar.TitleBarListener
import android.text.Html
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import android.view.View
import app.dashboard.AccountFragment
import app.dashboard.BlogListFragment
import app.dashboard.CartFragment
import app.dashboard.ChatFragment
import app.dashboard.PageListFragment
import app.dashboard.ProductCategoryFragment
import app.dashboard.SettingsFragment
import app.databinding.ActivityHomeBinding
import app.viewmodel.ToggleStateViewModel
import com.galvanor.app252098.network.models.defaultData.BottomMenuItem
import app.dashboard.PostDetailFragment
import app.dashboard.WebViewFragment
import app.di.ServiceLocator
import app.network.ApiResult
import app.network.RemoteDataSource
import app.repository.MenuRepository
import app.utils.PriceFormatter
import app.viewmodel.MenuViewModel
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.customMenu.CustomMenuItem
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu
import com.obvomex.baselibrary.sidemenu.SideMenuCallback
import model.MenuItem

/**
 * The app's shell after the splash: opens the home (dashboard) in its container, pushes the
 * screens the user opens over it, keeps the cart count, and hosts the side menu.
 */
class HomeActivity : BaseActivity() {

    /** The cart count the badge shows, as the screens last reported it. */
    var cartCount: String = "0"
        private set

    /** The screen that gets the title-bar events of a full-screen home web view. */
    var titleBarListener: TitleBarListener? = null
        private set

    lateinit var mBinding: ActivityHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        if (savedInstanceState == null) {
            loadFragment(DashboardFragment().apply { arguments = Bundle().apply { putBoolean("fromBottom", true) } }, false)
        }
        startSideMenu()
        startBottomBar()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val drawer = requireViewById<DrawerLayout>(R.id.drawer_layout)
                when {
                    drawer.isDrawerOpen(GravityCompat.START) -> drawer.closeDrawer(GravityCompat.START)
                    supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()
                    else -> finish()
                }
            }
        })
    }

    /**
     * Whether the app has a side menu: the store's default data names its menu endpoint, so the
     * screens opened from the bottom bar show MENU.
     */
    fun isMenuEnabled(): Boolean =
        ApiData.getDefaultData(this)?.api_version_info?.api_ams_wc_get_custom_menu?.apiUrl != null

    fun loadFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /** Goes back from fragment (the title bar's BACK or CLOSE). */
    fun removeFragment(fragment: Fragment) {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    fun setCartCount(count: String) {
        cartCount = count
    }

    /** A full-screen home web view shows the home's title bar only when the side menu needs it. */
    fun showsHomeHeader(): Boolean = isMenuEnabled()

    fun setTitleBarListener(listener: TitleBarListener) {
        titleBarListener = listener
    }

    /** The full-screen product categories, from the categories section's "more" arrow. */
    fun onArrowClick() {
        loadFragment(categories("Product Categories"))
    }

    private fun categories(title: String?) = ProductCategoryFragment().apply {
        arguments = Bundle().apply {
            putString("category_url", "${ApiData.getDefaultData(this@HomeActivity)?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl}?category=")
            putString("category_title", title)
        }
    }

    /** The open chat that hears this activity's events (Intercom, Zendesk). */
    private var chatListener: com.obvomex.chatlibrary.ChatEventsListener? = null

    fun setChatListener(listener: com.obvomex.chatlibrary.ChatEventsListener) {
        chatListener = listener
    }

    /** Shows or hides the bottom bar (View.VISIBLE / View.GONE); without entries there is none to show. */
    fun setBottomNavVisibility(visibility: Int) {
        if (bottomMenuItems.isEmpty()) return
        mBinding.bottomNavigation.visibility = visibility
        mBinding.bottomBar.visibility = visibility
    }

    /** The gallery covers the whole screen while it is open: the home shows none of its bars over it. */
    fun onChildFragmentViewCreated() {
        supportActionBar?.hide()
    }

    fun onChildFragmentBack() {
        supportActionBar?.show()
    }

    /** The profile was saved on fragment: back to the screen under it. */
    fun onProfileUpdated(fragment: Fragment) {
        removeFragment(fragment)
    }

    companion object {
        /** The home's web view is the screen: it gets the title-bar events. */
        @JvmStatic
        fun showBottomWebView(activity: HomeActivity, webView: Fragment) {
            if (webView is TitleBarListener) activity.setTitleBarListener(webView)
        }
    }

    /** The user logged in or out: the screens that show the login state read it again. */
    fun refreshLoginState() {
        androidx.lifecycle.ViewModelProvider(this)[app.viewmodel.ToggleStateViewModel::class.java].loginStateChanged.value = true
    }

    /** Back to the home alone: every screen pushed over it is popped. */
    fun resetNavigation() {
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** The side menu's rows and the store menu entries they stand for. */
    private val sideMenuEntries = HashMap<MenuItem, CustomMenuItem>()

    /** Opens the side menu (the title bar's MENU). */
    fun openSideMenu() {
        if (isMenuEnabled()) requireViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
    }

    /** Loads the store's "primary" menu into the drawer; without a menu endpoint the drawer stays locked. */
    private fun startSideMenu() {
        val drawer = requireViewById<DrawerLayout>(R.id.drawer_layout)
        val url = ApiData.getDefaultData(this)?.api_version_info?.api_ams_wc_get_custom_menu?.apiUrl
        if (url == null) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            return
        }
        val menu = requireViewById<AMSNewSliderMenu>(R.id.side_menu)
        menu.setTitleName(ApiData.getDefaultData(this)?.theme?.base_style?.header_app_name)
        menu.callback = object : SideMenuCallback {
            override fun onMenuClose() = drawer.closeDrawer(GravityCompat.START)

            override fun onItemSelected(item: MenuItem) {
                drawer.closeDrawer(GravityCompat.START)
                sideMenuEntries[item]?.let(::openMenuEntry)
            }
        }
        val factory = viewModelFactory { initializer { MenuViewModel(MenuRepository(ServiceLocator[RemoteDataSource()])) } }
        val viewModel = ViewModelProvider(this, factory)[MenuViewModel::class.java]
        viewModel.primaryMenu.observe(this) { result ->
            if (result is ApiResult.Success) {
                sideMenuEntries.clear()
                menu.setMenuItems(menuItems(result.value.items))
            }
        }
        viewModel.getPrimaryMenuData(url, "primary")
    }

    private fun menuItems(entries: List<CustomMenuItem>?): MutableList<MenuItem> =
        entries.orEmpty().mapTo(ArrayList()) { entry ->
            val item = MenuItem(entry.title, entry.icon, showIcon = entry.icon != null, subItems = entry.children?.let(::menuItems))
            sideMenuEntries[item] = entry
            item
        }

    /** A category opens its products, a page or post its detail, any other entry its link in the web view. */
    private fun openMenuEntry(entry: CustomMenuItem) {
        val title = Html.fromHtml(entry.title ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        val args = Bundle()
        val fragment = when (entry.`object`) {
            "product_cat" -> {
                val apiInfo = ApiData.getDefaultData(this)?.api_version_info
                val (orderBy, order) = PriceFormatter.getSortOrder(ApiData.getSettingsData(this))
                args.putString("productListTitle", title)
                args.putString("product_url", "${apiInfo?.api_ams_wc_get_search_products?.apiUrl}?category=${entry.object_id}&category_title=${Uri.encode(title)}")
                args.putString("filter_url", "${apiInfo?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?category=${entry.object_id}")
                args.putString("order", order)
                args.putString("order_by", orderBy)
                CartFragment()
            }
            "page" -> {
                args.putString("pageId", entry.object_id.toString())
                args.putString("pageTitle", title)
                PostDetailFragment()
            }
            "post" -> {
                args.putString("postId", entry.object_id.toString())
                args.putString("postTitle", title)
                args.putBoolean("fromPost", true)
                PostDetailFragment()
            }
            else -> {
                if (entry.url.isNullOrEmpty()) return
                args.putString("url", entry.url)
                WebViewFragment()
            }
        }
        fragment.arguments = args
        loadFragment(fragment)
    }

    /** The bottom bar's entries by position, from the store's default data ("home" is the home tab). */
    val bottomMenuItems: List<BottomMenuItem?> by lazy { ApiData.getDefaultData(this)?.theme?.bottom_menu_items.orEmpty() }

    /**
     * Shows the first five entries under the screens, the home's selected; a tap selects its entry
     * and opens its screen. The bar hides while the login screen is forced.
     */
    private fun startBottomBar() {
        val entries = bottomMenuItems.take(5)
        if (entries.isEmpty()) return
        mBinding.bottomNavigation.setItems(entries.map { it?.title })
        mBinding.bottomBar.setTabs(entries.size)
        mBinding.bottomNavigation.onSelect = { index ->
            mBinding.bottomNavigation.selectItem(index)
            selectBottomTab(index)
            mBinding.bottomBar.selectTab(index)
        }
        val home = entries.indexOfFirst { it?.item_type == "home" }
        mBinding.bottomNavigation.selectItem(home)
        mBinding.bottomBar.selectTab(home)
        setBottomNavVisibility(View.VISIBLE)
        ViewModelProvider(this)[ToggleStateViewModel::class.java].showBottomBar.observe(this) { shown ->
            setBottomNavVisibility(if (shown) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Opens the screen of the bottom-bar entry at index over nothing else, with fromBottom and the
     * entry's title (postTitle); "home" shows the home. An item_type no screen has opens nothing.
     */
    fun selectBottomTab(index: Int) {
        val item = bottomMenuItems.getOrNull(index) ?: return
        val fragment = when (item.item_type) {
            "home" -> DashboardFragment()
            "account" -> AccountFragment()
            "blog" -> BlogListFragment().apply { arguments = Bundle().apply { putString("rest_base", "posts") } }
            "categories" -> categories(item.title)
            "pages" -> PageListFragment()
            "settings" -> SettingsFragment()
            "chat" -> ChatFragment()
            "web_view" -> WebViewFragment().apply { arguments = Bundle().apply { putString("url", item.url) } }
            else -> return
        }
        fragment.arguments = (fragment.arguments ?: Bundle()).apply {
            putBoolean("fromBottom", true)
            putString("postTitle", item.title)
        }
        resetNavigation()
        loadFragment(fragment, false)
    }

    /** A variation was picked on fragment (its text is in the shared view model): back to the product. */
    fun onVariationSelected(fragment: Fragment) {
        removeFragment(fragment)
    }
}
