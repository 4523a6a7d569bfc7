package app.dashboard

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.defaultData.DefaultData
import app.listeners.ToolbarActionClickListener
import app.product.ui.BlogAdapter
import app.product.ui.ProductCategoriesAdapter
import ca.BaseFragment
import ud.AppDataColorMapper
import u7.TitleBarListener
import oa.PriceFormatter
import s4.SectionRunnable
import q4.CategoryRunnable
import java.util.ArrayList

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class DashboardFragment : BaseFragment(), TitleBarListener,
        View.OnClickListener {
    /**
     * Must be assigned before any category or blog is tapped, because the click handlers read it.
     */
    lateinit var defaultData: DefaultData
    var bottomBannerLayout: RelativeLayout? = null

    override fun onTextChanged(text: String?) {
    }

    /**
     * Inflates and fills the product categories section, then appends a separator.
     */
    fun bindProductCategories(item: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_product_categories)
        val parentLayout: RelativeLayout = view.findViewById(R.id.rl_product_category_parent)
        val headerLabel: TextView = view.findViewById(R.id.tv_header_label)
        val rvCategories: RecyclerView = view.findViewById(R.id.rv_product_categories)
        val animatedBackground: AmsComposeView = view.findViewById(R.id.acv_product_background)
        val moreInfoButton: CardView = view.findViewById(R.id.cv_more_info)
        val moreInfoIcon: ImageView = view.findViewById(R.id.iv_more_info)

        if (item.style.section_bg_color_object == null) {
            // Color.parseColor throws on an empty string, so a missing plain color leaves the
            // layout's own background.
            if (!item.style.section_bg_color.isNullOrEmpty()) {
                parentLayout.setBackgroundColor(Color.parseColor(item.style.section_bg_color))

            }
        } else {
            // An object color takes precedence over the plain hex string and is drawn on the
            // animated background instead.
            animatedBackground.a(AppDataColorMapper.toColors(item.style.section_bg_color_object.app_data))
        }

        // The host activity must implement ToolbarActionClickListener; a detached fragment fails
        // on the null check.
        moreInfoButton.setOnClickListener {
            (activity as ToolbarActionClickListener?)!!.onArrowClick()
        }

        // fromHtml decodes entities and tags, and toString() drops the styling so the header shows
        // plain text.
        headerLabel.text = Html.fromHtml(item.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString()


        // When the color object carries app_data, only its first color is used, "#000000" stands
        // in for a null hex, and an empty list keeps the current text color.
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

        var categories = if (item.value != null) {
            if (item.value.isNotEmpty()) {
                // The cast returns the same list, so the removals below also change item.value
                // itself.
                item.value as ArrayList<Value>
            } else {
                ArrayList()
            }
        } else {
            ArrayList()
        }
        // Drop the default "uncategorized" category from the list
        for (i in 0 until categories.size) {
            // Each removal shrinks the list while the range keeps its starting size, so this check
            // keeps the index inside the current bounds.
            if (i < categories.size) {
                // Matching ignores case and accepts both spellings, so "Uncategorized" and
                // "UNCATEGORISED" are dropped too.
                if (categories[i].slug.equals("uncategorized", true)
                        || categories[i].slug.equals("uncategorised", true)) {
                    categories.remove(categories[i])
                }
            }
        }

        // With nothing left the section is hidden, but the adapter and separator below are still
        // set up.
        if (categories.isEmpty()) {
            parentLayout.visibility = View.GONE
        }

        val productCategoriesColumns = item.style.product_categories_columns
        // The column count comes straight from the section style, and GridLayoutManager throws if
        // it is below 1.
        val layoutManager = GridLayoutManager(requireContext(), productCategoriesColumns)
        rvCategories.layoutManager = layoutManager

        val adapter = ProductCategoriesAdapter(
                requireContext(), categories, item.style
        ) { categoryId, categoryName ->
            val productListFragment = ProductListFragment()
            // Creates the shared ApiData on first use so the calls below never see null.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // The sort field and direction both depend on the current language code.
            val (orderBy, order) = PriceFormatter.sortOrderFor(
                ApiData.instance!!.languageCode(requireContext())
            )
            val bundle = Bundle()
            bundle.putString("productListTitle", categoryName)
            // For category 15 named "Shoes" the URL ends in "?category=15&category_title=Shoes".
            bundle.putString(
                    "product_url",
                    "${defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl}" + "?category=${categoryId}&category_title=${categoryName}"
            )
            bundle.putString(
                    "filter_url",
                    "${defaultData.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}" + "?on_sale=1"
            )
            bundle.putString("order", order)
            bundle.putString("order_by", orderBy)
            bundle.putBoolean("is_sticky", true)

            productListFragment.arguments = bundle
            openFragment(productListFragment)
        }
        rvCategories.adapter = adapter
        // Scroll gestures go to the enclosing container instead of being handled by this grid.
        rvCategories.isNestedScrollingEnabled = false

        // post() runs the runnable after the grid has been laid out, so it sees measured sizes.
        rvCategories.post(CategoryRunnable(animatedBackground, 3, parentLayout))
        addSeparator()
    }

    /**
     * Inflates and fills the popular blogs section as a two-column grid, then appends a separator.
     */
    fun bindPopularBlogs(item: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_popular_blogs)
        val relativeLayoutParent: RelativeLayout = view.findViewById(R.id.rl_parent)
        val animatedBackground: AmsComposeView = view.findViewById(R.id.acv_popular_blogs_background)
        val animatedBackgroundBlog: AmsComposeView = view.findViewById(R.id.acv_popular_blog_item_background)
        val blogsButtonCardView: CardView = view.findViewById(R.id.cv_blogs)
        val rvBlogs: RecyclerView = view.findViewById(R.id.rv_popular_blogs)
        val headerLabel: TextView = view.findViewById(R.id.tv_header_label)
        val moreInfoButton: CardView = view.findViewById(R.id.cv_more_info)
        val moreInfoIcon: ImageView = view.findViewById(R.id.iv_more_info)

        if (item.style.section_bg_color_object == null) {
            relativeLayoutParent.setBackgroundColor(Color.parseColor(item.style.section_bg_color ?: ""))
        } else {
            animatedBackground.a(AppDataColorMapper.toColors(item.style.section_bg_color_object.app_data))
        }

        if (item.style.section_button_color_object == null) {
            blogsButtonCardView.setCardBackgroundColor(
                Color.parseColor(item.style.section_button_color ?: "#FFFFFF"))
        } else {
            // Without app_data the blog item background stays unchanged.
            if (item.style.section_button_color_object.app_data != null)
                animatedBackgroundBlog.a(AppDataColorMapper.toColors(item.style.section_button_color_object.app_data))
        }


        moreInfoButton.setOnClickListener {
            (activity as ToolbarActionClickListener?)!!.onArrowClick()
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


        val layoutManager = GridLayoutManager(requireContext(), 2)
        rvBlogs.layoutManager = layoutManager

        // A null value becomes an empty list so the adapter always gets a list.
        val dataItem = item.value ?: ArrayList()

        val adapter = BlogAdapter(dataItem) { selectedValue ->
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // With the web view enabled the post opens by its link; otherwise the detail screen
            // loads it by id.
            if (ApiData.instance!!.isWebViewEnabled(defaultData)) {
                val webViewFragment = WebViewFragment()
                val bundle = Bundle()
                bundle.putString("url", selectedValue.link)
                webViewFragment.arguments = bundle
                openFragment(webViewFragment)

            } else {
                val blogDetailFragment = PostDetailFragment()
                val bundle = Bundle()
                bundle.putString("postId", selectedValue.id.toString())
                bundle.putString("postTitle", selectedValue.title.rendered)
                bundle.putBoolean("fromPost", true)
                blogDetailFragment.arguments = bundle
                openFragment(blogDetailFragment)
            }
        }

        rvBlogs.adapter = adapter

       rvBlogs.post(SectionRunnable(animatedBackground, 3, relativeLayoutParent))

        // Horizontal and vertical dividers together draw lines between grid cells in both
        // directions.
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

        // A null or empty value hides the whole section.
        if (item.value.isNullOrEmpty()) {
            relativeLayoutParent.visibility = View.GONE
        }

        addSeparator()
    }
}
