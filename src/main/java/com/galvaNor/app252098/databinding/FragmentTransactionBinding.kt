package com.galvaNor.app252098.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R

/** Binding of layout/fragment_transaction (the payment's outcome). */
class FragmentTransactionBinding private constructor(
    private val rootView: android.widget.FrameLayout,
    @JvmField val ivTransactionStatus: android.widget.ImageView,
    @JvmField val tvTransactionLabel: android.widget.TextView,
    @JvmField val tvMessage: android.widget.TextView,
    @JvmField val btnAction: com.obvomex.baselibrary.button.AMSButtonView,
    @JvmField val tvHome: android.widget.TextView,
) : ViewBinding {
    override fun getRoot(): android.widget.FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTransactionBinding =
            bind(inflater.inflate(R.layout.fragment_transaction, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = FragmentTransactionBinding(
            view as android.widget.FrameLayout,
            view.requireViewById(R.id.iv_transaction_status),
            view.requireViewById(R.id.tv_transaction_label),
            view.requireViewById(R.id.tv_message),
            view.requireViewById(R.id.btn_action),
            view.requireViewById(R.id.tv_home),
        )
    }
}
