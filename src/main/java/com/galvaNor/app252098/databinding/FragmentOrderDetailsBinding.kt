package com.galvaNor.app252098.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Binding of layout/fragment_order_details. */
class FragmentOrderDetailsBinding private constructor(
    private val rootView: RelativeLayout,
    val amsTitleBar: AMSTitleBar,
    val tvOrderIdNumber: TextView,
    val tvPaymentStatusText: TextView,
    val tvDateText: TextView,
    val tvPaymentMethodText: TextView,
    val rvProductDetails: RecyclerView,
    val tvBillingDetailsText: TextView,
    val tvShippingDetailsText: TextView,
    val rlOrderNote: RelativeLayout,
    val tvOrderNotesText: TextView,
    val tvSubtotalAmount: TextView,
    val tvDiscountAmount: TextView,
    val tvShippingAmount: TextView,
    val tvTaxAmount: TextView,
    val tvTotalAmount: TextView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOrderDetailsBinding {
            val root = inflater.inflate(R.layout.fragment_order_details, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View) = FragmentOrderDetailsBinding(
            view as RelativeLayout,
            view.requireViewById(R.id.ams_title_bar),
            view.requireViewById(R.id.tv_order_id_number),
            view.requireViewById(R.id.tv_payment_status_text),
            view.requireViewById(R.id.tv_date_text),
            view.requireViewById(R.id.tv_payment_method_text),
            view.requireViewById(R.id.rv_product_details),
            view.requireViewById(R.id.tv_billing_details_text),
            view.requireViewById(R.id.tv_shipping_details_text),
            view.requireViewById(R.id.rl_order_note),
            view.requireViewById(R.id.tv_order_notes_text),
            view.requireViewById(R.id.tv_subtotal_amount),
            view.requireViewById(R.id.tv_discount_amount),
            view.requireViewById(R.id.tv_shipping_amount),
            view.requireViewById(R.id.tv_tax_amount),
            view.requireViewById(R.id.tv_total_amount),
        )
    }
}
