package com.obvomex.baselibrary.button

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.obvomex.baselibrary.dp
import com.obvomex.baselibrary.gradient.GradientBackground
import com.obvomex.baselibrary.gradient.ViewColorItem

/**
 * The builder's action button: a label on a colour or gradient, and a spinner in place of the
 * label while loading. Taps go to the ordinary click listener and are ignored while loading.
 */
class AMSButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val label = TextView(context)
    private val progress = ProgressBar(context)
    private var clickListener: OnClickListener? = null
    private var loading = false

    init {
        minimumHeight = context.dp(48f)
        label.setTextColor(Color.WHITE)
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        label.setTypeface(label.typeface, Typeface.BOLD)
        label.gravity = Gravity.CENTER
        label.setPadding(context.dp(16f), context.dp(12f), context.dp(16f), context.dp(12f))
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        progress.visibility = View.GONE
        addView(progress, LayoutParams(context.dp(28f), context.dp(28f), Gravity.CENTER))
        setGradient(
            GradientBackground(listOf(ViewColorItem("#1E88E5", 1f)), 0, 0f),
            4f,
        )
        super.setOnClickListener { if (!loading) clickListener?.onClick(it) }
    }

    fun setButtonText(text: String?) {
        label.text = text
    }

    /** Paints [background] behind the label with corners of [cornerRadius] dp. */
    fun setGradient(background: GradientBackground, cornerRadius: Float) {
        this.background = background.toDrawable(context.dp(cornerRadius).toFloat())
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        label.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }
}
