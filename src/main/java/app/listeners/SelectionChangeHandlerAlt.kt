package app.listeners

import com.obvomex.baselibrary.custompost.AMSPostListView

/**
 * Forwards item selection changes of the post list to its listener.
 */
class SelectionChangeHandlerAlt(
    val postListView: AMSPostListView
) : (PositionItem, Boolean, Int) -> Unit {

    /**
     * With no listener the change is dropped. Otherwise isSelected chooses between onItemSelected
     * and onItemDeselected.
     */
    override fun invoke(item: PositionItem, isSelected: Boolean, position: Int) {
        val listener = postListView.listener
        if (listener != null) {
            if (isSelected) {
                listener.onItemSelected(item)
            } else {
                listener.onItemDeselected(item)
            }
        }
    }
}
