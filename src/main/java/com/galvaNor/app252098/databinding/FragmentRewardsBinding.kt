package com.galvaNor.app252098.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.galvaNor.app252098.R

/** Binding of layout/fragment_rewards (redeem points). */
class FragmentRewardsBinding private constructor(
    private val rootView: android.widget.RelativeLayout,
    @JvmField val amsTitleBar: com.obvomex.baselibrary.titlebar.AMSTitleBar,
    @JvmField val tvRewardPoints: android.widget.TextView,
    @JvmField val tvMinimumPoints: android.widget.TextView,
    @JvmField val etCoupon: android.widget.EditText,
    @JvmField val ivCouponStatus: android.widget.ImageView,
    @JvmField val tvCouponStatus: android.widget.TextView,
    @JvmField val btnRedeemRewards: com.obvomex.baselibrary.button.AMSButtonView,
    @JvmField val progressBar: android.widget.ProgressBar,
) : ViewBinding {
    override fun getRoot(): android.widget.RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentRewardsBinding(
            view as android.widget.RelativeLayout,
            view.requireViewById(R.id.ams_title_bar),
            view.requireViewById(R.id.tv_reward_points),
            view.requireViewById(R.id.tv_minimum_points),
            view.requireViewById(R.id.et_coupon),
            view.requireViewById(R.id.iv_coupon_status),
            view.requireViewById(R.id.tv_coupon_status),
            view.requireViewById(R.id.btn_redeem_rewards),
            view.requireViewById(R.id.progress_bar),
        )
    }
}
