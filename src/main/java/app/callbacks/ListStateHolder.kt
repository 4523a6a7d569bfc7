package app.callbacks

import android.content.Context
import com.galvanor.app252098.network.models.asyncDashboard.Value
import app.listeners.PositionItem

/** What a product paging source asks of its screen: the stock format and context, and where results go. */
interface ListStateHolder {
    fun formatContext(): Pair<String, Context>
    fun updateItems(list: List<Value>?) {}
    fun setEndReached(end: Boolean) {}
    fun setItems(items: List<PositionItem>) {}
}
