package app.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.galvaNor.app252098.R

/** The strip over the bottom-bar tabs: one segment per entry, the selected entry's coloured. */
class BottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun setTabs(count: Int) {
        removeAllViews()
        repeat(count) { addView(View(context), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)) }
        selectTab(-1)
    }

    /** Marks the segment at index selected and the others not. */
    fun selectTab(index: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
            getChildAt(i).setBackgroundColor(ContextCompat.getColor(context, if (i == index) R.color.butBlue else R.color.home_views_separator))
        }
    }
}
