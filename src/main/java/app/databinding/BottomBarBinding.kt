package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.galvaNor.app252098.R
import com.google.android.material.tabs.TabLayout
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.custompost.AMSPostListView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_product_detail (the product detail screen). */
class BottomBarBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    private fun <T : View> v(id: Int): T = rootView.requireViewById(id)

    val amsTitleBar: AMSTitleBar = v(R.id.ams_title_bar)
    val llCartCount: LinearLayout = v(R.id.ll_cart_count)
    val ivSubtractQuantity: ImageView = v(R.id.iv_subtract_quantity)
    val tvProductQuantity: EditText = v(R.id.tv_product_quantity)
    val ivAddQuantity: ImageView = v(R.id.iv_add_quantity)
    val btnAddCart: AMSButtonView = v(R.id.btn_add_cart)
    val rlFreePlan: RelativeLayout = v(R.id.rl_free_plan)
    val nestedScrollView: NestedScrollView = v(R.id.nested_scroll_view)
    val productHeader: RelativeLayout = v(R.id.product_header)
    val viewPager: ViewPager2 = v(R.id.view_pager)
    val tabLayout: TabLayout = v(R.id.tab_layout)
    val ivBack: ImageView = v(R.id.iv_back)
    val ivCart: ImageView = v(R.id.iv_cart)
    val llAdTop: LinearLayout = v(R.id.ll_ad_top)
    val tvProductTitle: TextView = v(R.id.tv_product_title)
    val rbProduct: RatingBar = v(R.id.rb_product)
    val tvReviewCount: TextView = v(R.id.tv_review_count)
    val tvOldPrice: TextView = v(R.id.tv_old_price)
    val tvNewPrice: TextView = v(R.id.tv_new_price)
    val tvQuantity: TextView = v(R.id.tv_quantity)
    val clSku: ConstraintLayout = v(R.id.cl_sku)
    val tvSkuValue: TextView = v(R.id.tv_sku_value)
    val webShortDescription: WebView = v(R.id.web_short_description)
    val rvVariations: RecyclerView = v(R.id.rv_variations)
    val llRewards: LinearLayout = v(R.id.ll_rewards)
    val tvRewards: TextView = v(R.id.tv_rewards)
    val viewVariableDescription: View = v(R.id.view_variable_description)
    val webVariableDescription: WebView = v(R.id.web_variable_description)
    val viewLongDescription: View = v(R.id.view_long_description)
    val webLongDescription: WebView = v(R.id.web_long_description)
    val viewAdditionalInfo: View = v(R.id.view_additional_info)
    val llAdditionalInfo: LinearLayout = v(R.id.ll_additional_info)
    val llAdditionalInfoContainer: LinearLayout = v(R.id.ll_additional_info_container)
    val viewReviews: View = v(R.id.view_reviews)
    val llReviews: LinearLayout = v(R.id.ll_reviews)
    val tvReviews: TextView = v(R.id.tv_reviews)
    val tvTotalRating: TextView = v(R.id.tv_total_rating)
    val rbProductRating: RatingBar = v(R.id.rb_product_rating)
    val rvReviews: RecyclerView = v(R.id.rv_reviews)
    val clSeeAllReviews: ConstraintLayout = v(R.id.cl_see_all_reviews)
    val llWriteReview: LinearLayout = v(R.id.ll_write_review)
    val viewRelatedProducts: View = v(R.id.view_related_products)
    val llRelatedProducts: LinearLayout = v(R.id.ll_related_products)
    val rvRelatedProducts: RecyclerView = v(R.id.rv_related_products)
    val productsView: AMSPostListView = v(R.id.products_view)
    val llAdBottom: LinearLayout = v(R.id.ll_ad_bottom)
    val bottomView: LayoutBottomViewBinding = LayoutBottomViewBinding.bind(v(R.id.bottom_view))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomBarBinding {
            val root = inflater.inflate(R.layout.fragment_product_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = BottomBarBinding(view)
    }
}

/** Binding of layout/layout_bottom_view (the "View cart" sheet). */
class LayoutBottomViewBinding private constructor(
    private val rootView: View,
    val clMain: ConstraintLayout,
    val ivClose: ImageView,
    val btnContinue: AMSButtonView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutBottomViewBinding(
            view, view.requireViewById(R.id.cl_main), view.requireViewById(R.id.iv_close), view.requireViewById(R.id.btn_continue)
        )
    }
}
