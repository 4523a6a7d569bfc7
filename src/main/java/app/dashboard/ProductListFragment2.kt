/*
 * Builds dashboard sections into a shared container: a blog-category list and a horizontally
 * scrolling strip of recent products. Each builder inflates its layout through
 * inflateSectionLayout, which appends it to sectionsContainer, so sections appear in call order.
 * It then styles the section from item.style, where an object-based color with app_data wins over
 * a plain hex string. Next it wires a RecyclerView adapter and ends with addSeparator. The
 * recent-products builder stores its root and adapter in fields, and reads isRefreshing and
 * currentFilter as each row binds.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.baselibrary.composeview.AmsComposeView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.asyncDashboard.DashboardDataItem
import com.galvanor.app252098.network.models.asyncDashboard.Value
import com.galvanor.app252098.network.models.cart.CartProductItem

import app.base.BaseFragment
import app.base.ItemAdapter
import app.colors.AppDataColorMapper
import app.databinding.DashboardBinding
import app.extensions.loadImageUrl
import app.extensions.makeVisible
import app.extensions.parseRating
import app.extensions.removeHtmlTags
import app.extensions.setVisible
import app.extensions.strikeThroughTextView
import app.listeners.SectionClickListener
import app.runnables.BackgroundSizeRunnable
import app.titlebar.TitleBarListener
import app.utils.ProductUtils

import app.product.ui.BlogCategoriesAdapter
import app.product.ui.BlogCategoriesAdapter2
import app.product.ui.DashboardClickListener
import app.product.ui.MultiActionClickListener

/**
 * Fragment whose section builders expect the fragment binding to be a DashboardBinding, since
 * inflateSectionLayout casts requireBinding() to it.
 */
class ProductListFragment2 : BaseFragment(), TitleBarListener, View.OnClickListener {

    lateinit var mSectionParent: RelativeLayout
    /**
     * Assigned only by addRecentProductsSection; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cartAdapter: ItemAdapter<CartProductItem>
    /**
     * Holds the root of the most recently built recent-products section; a second call overwrites
     * it.
     */
    lateinit var mCartLayoutParent: RelativeLayout
    /**
     * Read only inside the row binder, so a change shows up only when rows are rebound; true shows
     * the rating row.
     */
    var isRefreshing: Boolean = false
    /**
     * Passed unchanged to ProductUtils.getStockLabel for each recent-product row.
     */
    var currentFilter: String = ""

    /**
     * Builds the blog-categories section: colors, header, more-info button, then a list or grid of
     * categories that opens CategoryPostsFragment on tap.
     */
    fun addBlogCategoriesSection(item: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_blog_categories)

        val rlblogCategoryParent = view.findViewById<RelativeLayout>(R.id.rl_blog_category_parent)
        val tvHeaderLabel = view.findViewById<TextView>(R.id.tv_header_label)
        val rvCategories = view.findViewById<RecyclerView>(R.id.rv_blog_categories)
        val acvBlogBackground = view.findViewById<AmsComposeView>(R.id.acv_blog_background)
        val cvMoreInfo = view.findViewById<CardView>(R.id.cv_more_info)
        val ivMoreInfo = view.findViewById<ImageView>(R.id.iv_more_info)
        val style = item.style

        // With no color object, a plain hex string is applied only when it is non-empty, so the
        // layout's own background stays otherwise; Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        if (style.section_bg_color_object == null) {
            if (style.section_bg_color.isNullOrEmpty().not()) {
                rlblogCategoryParent.setBackgroundColor(Color.parseColor(style.section_bg_color))
            }
        } else {
            acvBlogBackground.applyColors(
                AppDataColorMapper.toComposeColors(style.section_bg_color_object.app_data)
            )
        }
        cvMoreInfo.setOnClickListener(DashboardClickListener(this, 1, item))
        // Html.fromHtml with flags 0 then toString decodes entities and drops markup spans, so "A
        // &amp; B" shows as "A & B"; a null label gives empty text.
        tvHeaderLabel.text = Html.fromHtml(item.label ?: "", 0).toString()
        // With app_data present, only the first color entry is used, and a null hex falls back to
        // black; an empty colors list leaves the layout's text color.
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
        // Same precedence as the heading: the object's first color, else the plain string, tints
        // the more-info icon.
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

        // A null plain button color falls back to white here.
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
        // A non-empty value is cast and used as the same list object, so the removals below also
        // change item.value.
        var blogCategories: ArrayList<Value> = ArrayList()
        if (item.value.isNullOrEmpty().not()) {
            blogCategories = item.value as ArrayList<Value>
        }
        // Drop the "uncategorized" placeholder category
        for (i in blogCategories.size - 1 downTo 0) {
            // Walking indices from last to first means a removal only shifts entries already
            // visited; e.g. [a, uncategorized, b] checks b, removes index 1, keeps a, leaving [a,
            // b]. Both spellings match ignoring case.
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
        // The section is only hidden, not removed; it stays in the container and the separator
        // below is still added.
        if (blogCategories.isEmpty()) {
            rlblogCategoryParent.visibility = View.GONE
        }

        // A column count of 1 gives a vertical list with BlogCategoriesAdapter2; any other value
        // becomes the grid span, e.g. 2 shows two categories per row.
        if (style.blog_categories_columns == 1) {
            rvCategories.layoutManager = LinearLayoutManager(requireContext())
            // The tap callback passes the category id under "categories" and its name under
            // "category_title" to the new fragment.
            rvCategories.adapter =
                BlogCategoriesAdapter2(requireContext(), blogCategories, style) { id, name ->
                    val mCategoryPostsFragment = CategoryPostsFragment()
                    val bundle = Bundle()
                    bundle.putString("categories", id)
                    bundle.putString("category_title", name)
                    mCategoryPostsFragment.arguments = bundle
                    openFragment(mCategoryPostsFragment)
                }
        } else {
            rvCategories.layoutManager =
                GridLayoutManager(requireContext(), style.blog_categories_columns)
            rvCategories.adapter =
                BlogCategoriesAdapter(requireContext(), blogCategories, style) { id, name ->
                    val mCategoryPostsFragment = CategoryPostsFragment()
                    val bundle = Bundle()
                    bundle.putString("categories", id)
                    bundle.putString("category_title", name)
                    mCategoryPostsFragment.arguments = bundle
                    openFragment(mCategoryPostsFragment)
                }
        }

        rvCategories.isNestedScrollingEnabled = false

        // post queues the runnable on the view's message queue, so it runs after the views just
        // added have had a chance to lay out.
        rvCategories.post(
            BackgroundSizeRunnable(
                acvBlogBackground, 3, rlblogCategoryParent
            )
        )

        // The separator is appended after the section whether or not the section was hidden.
        addSeparator()
    }


    /**
     * Builds the recent-products strip from ApiData's recent list; the lint suppression covers the
     * concatenated review-count text.
     */
    @SuppressLint("SetTextI18n")
    fun addRecentProductsSection(item: DashboardDataItem) {
        val view = inflateSectionLayout(R.layout.layout_recent_products)

        mCartLayoutParent = view.findViewById(R.id.rl_parent)
        val acvRecentProdBackground =
            view.findViewById<AmsComposeView>(R.id.acv_recent_product_background)
        val tvHeaderLabel = view.findViewById<TextView>(R.id.tv_header_label)
        val rvRecentProducts = view.findViewById<RecyclerView>(R.id.rv_recent_products)
        val cvMoreInfo = view.findViewById<CardView>(R.id.cv_more_info)
        val ivMoreInfo = view.findViewById<ImageView>(R.id.iv_more_info)
        val style = item.style

        // Unlike the blog section, a null plain color here falls back to white rather than leaving
        // the background unchanged.
        if (style.section_bg_color_object == null) {
            mCartLayoutParent.setBackgroundColor(
                Color.parseColor(
                    style.section_bg_color ?: "#FFFFFF"
                )
            )
        } else {
            style.section_bg_color_object?.app_data?.let {
                acvRecentProdBackground.applyColors(
                    AppDataColorMapper.toComposeColors(it)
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
        // SectionClickListener gets 3 and this fragment as its arguments.
        cvMoreInfo.setOnClickListener(
            SectionClickListener(
                3, this
            )
        )
        // Creates the ApiData instance lazily if none exists, before getRecentProducts is called.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val cartList = ApiData.getRecentProducts(requireContext())

        rvRecentProducts.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        // The binder runs for each bound row; its item shadows the section item and is the
        // CartProductItem for that position.
        cartAdapter = ItemAdapter(
            R.layout.layout_item_recent_products,
            cartList,
        ) { _, item, _, itemView ->
            val composeBlurView = itemView.findViewById<AmsComposeView>(R.id.comp_view)
            val productImage: ImageView = itemView.findViewById(R.id.iv_recent_product)
            val mParentLayout = itemView.findViewById<CardView>(R.id.cv_parent)
            val itemTitle: TextView = itemView.findViewById<TextView>(R.id.tv_product_title)
            val llProductRating: LinearLayout = itemView.findViewById(R.id.ll_rating)
            val ratingBar: RatingBar = itemView.findViewById(R.id.rb_product)
            val tvReviewCount: TextView = itemView.findViewById(R.id.tv_review_count)
            val tvOldRate: TextView = itemView.findViewById(R.id.tv_old_price)
            val tvNewRate: TextView = itemView.findViewById(R.id.tv_new_price)
            val tvQuantity: TextView = itemView.findViewById(R.id.tv_quantity)
            val cvProductPercentage: CardView = itemView.findViewById(R.id.cv_product_percentage)
            val tvDiscountPercentage: TextView = itemView.findViewById(R.id.tv_discount_percent)
            // The discount badge is bound only when the row has an originalProduct.
            item.originalProduct?.let {
                bindDiscountBadge(
                    this@ProductListFragment2,
                    it,
                    cvProductPercentage,
                    tvDiscountPercentage
                )
            }
            // Each card takes the section button color, either as a plain non-empty hex on the
            // card or as colors on the row's compose view.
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
                composeBlurView.applyColors(
                    AppDataColorMapper.toComposeColors(style.section_button_color_object.app_data)
                )
            }
            if (item.imageUrl.isNullOrEmpty() == false) {
                loadImageUrl(productImage, item.imageUrl)
            }

            // getStockLabel returns a pair: the text, and a flag choosing the in-stock or
            // out-of-stock color; an empty text leaves the view's current text and color.
            if (item.originalProduct != null) {
                val stockLabels =
                    ProductUtils.getStockLabel(requireContext(), item.originalProduct!!, currentFilter)
                if (stockLabels.first.isNullOrEmpty() == false) {
                    tvQuantity.text = stockLabels.first
                    if (stockLabels.second) {
                        tvQuantity.setTextColor(requireContext().getColor(R.color.in_stock))
                    } else {
                        tvQuantity.setTextColor(requireContext().getColor(R.color.out_of_stock))
                    }
                }
            }
            // The quantity view shows whenever originalProduct exists, even if no label text was
            // set above.
            setVisible(tvQuantity, item.originalProduct != null)

            itemTitle.text = removeHtmlTags(item.name)

            setVisible(llProductRating, isRefreshing)

            ratingBar.rating = parseRating(item.averageRating)

            // Wraps the count in parentheses, e.g. 12 becomes "(12)".
            tvReviewCount.text = ("(" + item.ratingCount + ")")

            // The old price appears struck through only when non-empty; otherwise it is removed
            // from layout.
            if (item.oldPrice.isNotEmpty()) {
                makeVisible(tvOldRate)
                strikeThroughTextView(tvOldRate, item.oldPrice)
            } else {
                tvOldRate.visibility = View.GONE
            }

            tvNewRate.text = item.price
            // MultiActionClickListener gets the row item, 2, and this fragment.
            mParentLayout.setOnClickListener(
                MultiActionClickListener(
                    item,
                    2,
                    this
                )
            )
        }

        rvRecentProducts.adapter = cartAdapter

        // Posted after the adapter is attached, so it runs only once the current layout work has
        // been queued ahead of it.
        rvRecentProducts.post(
            DeferredRunnable(acvRecentProdBackground, 0, this)
        )

        // An empty recent list hides the section, but the separator is still added.
        if (cartList.isEmpty()) {
            mCartLayoutParent.visibility = View.GONE
        }
        addSeparator()

    }

    /**
     * Inflates against sectionsContainer so the root gets that parent's layout params, but with
     * attachToRoot false so the section root is returned rather than the container; it is then
     * appended explicitly, at the end.
     */
    fun inflateSectionLayout(layoutRes: Int): View {
        val view =
            layoutInflater.inflate(layoutRes, (requireBinding() as DashboardBinding).sectionsContainer, false)
        (requireBinding() as DashboardBinding).sectionsContainer.addView(view)
        return view
    }




}
