package com.obvomex.baselibrary.webview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.dp

/**
 * A page in a web view under a header with a back arrow and a heading. The back arrow goes to the
 * activity's back dispatcher; [loadingView] shows until the page has loaded.
 */
class AMSSimpleWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val heading = TextView(context)
    val webView: WebView = WebView(context)
    val loadingView: View = ProgressBar(context)

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val header = LinearLayout(context)
        header.gravity = Gravity.CENTER_VERTICAL
        val back = ImageView(context)
        back.setImageResource(R.drawable.ams_ic_back)
        back.scaleType = ImageView.ScaleType.CENTER
        back.setColorFilter(Color.BLACK)
        back.setOnClickListener { (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() }
        header.addView(back, LayoutParams(context.dp(48f), context.dp(48f)))
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        heading.setTypeface(heading.typeface, Typeface.BOLD)
        heading.setTextColor(Color.BLACK)
        heading.maxLines = 1
        header.addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, context.dp(56f)))

        val body = FrameLayout(context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                loadingView.visibility = View.GONE
            }
        }
        body.addView(webView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        loadingView.visibility = View.GONE
        body.addView(loadingView, FrameLayout.LayoutParams(context.dp(40f), context.dp(40f), Gravity.CENTER))
        addView(body, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setTitleHeading(title: String?) {
        heading.text = title
    }
}
