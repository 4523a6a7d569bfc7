package app.extensions

import android.graphics.Paint
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** VISIBLE when shown, else GONE. */
fun View.setVisible(shown: Boolean) {
    visibility = if (shown) View.VISIBLE else View.GONE
}

/** Loads url into the view; an empty url clears it to the placeholder. */
fun ImageView.loadImage(url: String?, placeholder: Int = 0) {
    if (url.isNullOrEmpty()) {
        setImageResource(placeholder)
        return
    }
    load(url) {
        if (placeholder != 0) placeholder(placeholder).error(placeholder)
    }
}

/** Shows a price struck through (the old price beside a sale price). */
fun TextView.setStrikeText(text: String) {
    this.text = text
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

/** The text with its HTML markup dropped and entities decoded. */
fun String?.toDisplayText(): String = Html.fromHtml(this ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

/** A rating such as "4.50" as a float; anything unparsable is 0. */
fun String?.toRating(): Float = this?.toFloatOrNull() ?: 0f

/** A builder flag: 1 is on. */
fun Int?.isTrue(): Boolean = this == 1

fun Collection<*>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
