package com.galvaNor.app252098.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R

/** Binding of layout/fragment_shipping_method (the checkout's shipping methods). */
class FragmentShippingMethodBinding private constructor(
    private val rootView: android.widget.RelativeLayout,
    @JvmField val amsTitleBar: com.obvomex.baselibrary.titlebar.AMSTitleBar,
    @JvmField val btnCheckout: com.obvomex.baselibrary.button.AMSButtonView,
    @JvmField val shippingMethodsView: android.widget.LinearLayout,
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView,
    @JvmField val progressBar: android.widget.ProgressBar,
) : ViewBinding {
    override fun getRoot(): android.widget.RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentShippingMethodBinding {
            val root = inflater.inflate(R.layout.fragment_shipping_method, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentShippingMethodBinding(
            view as android.widget.RelativeLayout,
            view.requireViewById(R.id.ams_title_bar),
            view.requireViewById(R.id.btn_checkout),
            view.requireViewById(R.id.shipping_methods_view),
            view.requireViewById(R.id.recycler_view),
            view.requireViewById(R.id.progress_bar),
        )
    }
}
