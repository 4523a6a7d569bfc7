package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.galvaNor.app252098.R
import com.google.android.material.tabs.TabLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_gallery. */
class GalleryBinding private constructor(
    private val rootView: View,
    val amsTitleBar: AMSTitleBar,
    val cvCancel: CardView,
    val rvAllProductImages: RecyclerView,
    val tabLayout: TabLayout,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GalleryBinding {
            val root = inflater.inflate(R.layout.fragment_gallery, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = GalleryBinding(
            view, view.requireViewById(R.id.ams_title_bar), view.requireViewById(R.id.cv_cancel),
            view.requireViewById(R.id.rv_all_product_images), view.requireViewById(R.id.tab_layout),
            view.requireViewById(R.id.view_pager)
        )
    }
}
