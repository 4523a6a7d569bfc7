package app.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvaNor.app252098.R

/** The home's bottom-bar entries, one tab each with its title; a tap goes to [onSelect] with its index. */
class BottomNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var onSelect: ((Int) -> Unit)? = null

    fun setItems(titles: List<String?>) {
        removeAllViews()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setPadding(0, 24, 0, 24)
            tab.setOnClickListener { onSelect?.invoke(index) }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        selectItem(-1)
    }

    /** Marks the tab at index selected and the others not. */
    fun selectItem(index: Int) {
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as TextView
            tab.isSelected = i == index
            tab.setTextColor(ContextCompat.getColor(context, if (i == index) R.color.butBlue else R.color.grey_1))
        }
    }
}
