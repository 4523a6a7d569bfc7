package com.obvomex.baselibrary.pageview

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.extensions.loadImage

/** The builder's page view: shows the rows of its [PageAdapter] one under another, scrolling. */
class AMSPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    var viewAdapter: PageAdapter? = null
        private set

    init {
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setViewAdapter(adapter: PageAdapter) {
        viewAdapter = adapter
    }

    /** Rebuilds the rows from the adapter. */
    fun refresh() {
        column.removeAllViews()
        for (item in viewAdapter?.items.orEmpty()) {
            when (item.type) {
                1 -> text(item.text, 20f, true)
                12 -> {
                    text(item.text, 20f, true)
                    text(listOfNotNull(item.date, item.author).filter { it.isNotEmpty() }.joinToString(" · "), 13f, false)
                    item.categories?.takeIf { it.isNotEmpty() }?.let { list -> text(list.joinToString(", ") { it.label.orEmpty() }, 13f, false) }
                }
                4 -> image(item)
                13 -> item.tags?.let { list -> text(list.joinToString(" ") { "#" + it.label.orEmpty() }, 13f, false) }
                14 -> text(item.text, 15f, false)
            }
        }
    }

    private fun text(html: String?, size: Float, bold: Boolean) {
        if (html.isNullOrEmpty()) return
        column.addView(TextView(context).apply {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim()
            textSize = size
            if (bold) setTypeface(typeface, Typeface.BOLD)
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
        })
    }

    private fun image(item: PageItem) {
        if (item.imageUrl.isNullOrEmpty()) return
        val ratio = item.aspectRatio?.split(":")?.mapNotNull { it.trim().toFloatOrNull() }
        val width = resources.displayMetrics.widthPixels
        val height = if (ratio?.size == 2 && ratio[0] > 0) (width * ratio[1] / ratio[0]).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        column.addView(ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            loadImage(item.imageUrl)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height))
    }
}
