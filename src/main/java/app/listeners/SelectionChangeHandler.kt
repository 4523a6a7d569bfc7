package app.listeners

import com.obvomex.baselibrary.custompost.AMSPostListView

/**
 * Forwards item selection changes of the post list to its listener.
 */
class SelectionChangeHandler(
    val postListView: AMSPostListView
) : (PositionItem, Boolean, Int) -> Unit {

    /**
     * With no listener the change is dropped; isSelected picks onItemSelected or onItemDeselected.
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
