package com.galvaNor.app252098.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.pagelist.AMSPageListView

/** Binding of layout/fragment_category. */
class FragmentCategoryBinding private constructor(
    private val rootView: FrameLayout,
    val amsPageListView: AMSPageListView,
    val ivTimeout: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCategoryBinding {
            val root = inflater.inflate(R.layout.fragment_category, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentCategoryBinding(
            view as FrameLayout,
            view.requireViewById(R.id.ams_page_list_view),
            view.requireViewById(R.id.iv_timeout),
        )
    }
}
