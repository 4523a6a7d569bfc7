/*
 * Shows applied coupons in a RecyclerView, one row per CouponProperties in list, bound by
 * position. Each bind reads settings and default data from ApiData and formats the coupon's amount
 * as a "you saved" price in the store currency. The row's cancel button gets a
 * CouponRemoveClickListener built from this adapter, the coupon and its position.
 */
package app.product.ui

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvaNor.app252098.R
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.cart.CouponsAppliedProduct
import app.utils.PriceFormatter

class CouponsAdapter(
    private val context: Context,
   private val list: ArrayList<CouponsAppliedProduct.CouponProperties>,
   val onCouponRemove: (String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looks up the row views once per inflated layout; requireViewById throws if
     * coupons_list_background lacks any of these ids.
     */
    class CouponHolder(view: View) : RecyclerView.ViewHolder(view) {
        val couponName: TextView = itemView.requireViewById(R.id.tv_coupon_name)
        val savedAmount: TextView = itemView.requireViewById(R.id.tv_saved_amount)
        val couponCode: TextView = itemView.requireViewById(R.id.tv_coupon_code)
        val cancelButton: ImageView = itemView.requireViewById(R.id.iv_cancel)
        val couponApplied: TextView = itemView.requireViewById(R.id.tv_coupon_applied)
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val couponHolder = holder as CouponHolder
        val coupon = list[position]
        // Both lookups run on every bind. Because of the later !!, missing settings or default
        // data throws during binding.
        val settingsData = ApiData.getSettingsData(context)
        val defaultData = ApiData.getDefaultData(context)
        couponHolder.couponName.text = coupon.code
        // The currency symbol is decoded from HTML first, so an entity such as &amp;euro; shows as
        // the symbol itself.
        couponHolder.savedAmount.text = StringBuilder().append(context.resources.getString(R.string.you_saved)).append(": ").append(
            PriceFormatter.formatPrice(
                coupon.amount,
                settingsData!!,
                Html.fromHtml(defaultData!!.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
            )
        ).toString()
        // The label and the code are wrapped in font tags and rendered through Html.fromHtml, so
        // the two parts appear in different colors.
        couponHolder.couponCode.text = Html.fromHtml("<font color=#e4e4e4>Code:</font> <font color=#58d16c>" + coupon.code + "</font>", Html.FROM_HTML_MODE_COMPACT)
        // The position is captured at bind time, so the listener holds the row index from this
        // bind.
        couponHolder.cancelButton.setOnClickListener(CouponRemoveClickListener(this, coupon, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.coupons_list_background, parent, false)
        val holder = CouponHolder(itemView)
        return holder
    }
}
