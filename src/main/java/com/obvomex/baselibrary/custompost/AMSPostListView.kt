package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.listeners.PostListAdapter
import app.listeners.PostListListener

/**
 * Builder library: a paged list of posts or products shown as a list or a two-column grid, with
 * the list/grid toggles, a progress bar while the first page loads, and a listener for row taps.
 */
class AMSPostListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var isListView = true
    var isGridView = false
    val viewContext: Context? get() = context
    /** A row tap of either adapter reaches the listener's onItemClicked. */
    var listAdapter: PostListAdapter? = null
        set(value) {
            field = value
            value?.onItemClick = { listener?.onItemClicked(it) }
        }
    var gridAdapter: PostListAdapter? = null
        set(value) {
            field = value
            value?.onItemClick = { listener?.onItemClicked(it) }
        }
    /** Told of taps, refreshes and loads. */
    var listener: PostListListener? = null
    val listRecyclerView: RecyclerView? = RecyclerView(context)
    val gridRecyclerView: RecyclerView? = RecyclerView(context)
    val ivListToggle: ImageView? = ImageView(context)
    val ivGridToggle: ImageView? = ImageView(context)
    val toggleContainer: LinearLayout? = LinearLayout(context)
    private val progressBar = ProgressBar(context)

    /** The adapter of the layout shown now. */
    val adapter: PostListAdapter? get() = if (isGridView) gridAdapter else listAdapter

    init {
        toggleContainer!!.addView(ivListToggle)
        toggleContainer.addView(ivGridToggle)
        addView(toggleContainer)
        addView(listRecyclerView)
        addView(gridRecyclerView)
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        progressBar.visibility = View.GONE
    }

    /** Shows the recycler view of the current mode and hides the other. */
    fun refreshLayoutState() {
        listRecyclerView?.visibility = if (isGridView) View.GONE else View.VISIBLE
        gridRecyclerView?.visibility = if (isGridView) View.VISIBLE else View.GONE
    }

    fun showGridLayout() {
        isGridView = true
        isListView = false
        refreshLayoutState()
    }

    fun startLoading() {
        progressBar.visibility = View.VISIBLE
        listener?.onLoadStarted()
    }

    companion object {
        /** Hides the progress once the first page has loaded or failed, and tells the listener. */
        @JvmStatic
        fun handleLoadState(view: AMSPostListView, state: CombinedLoadStates) {
            if (state.refresh !is LoadState.Loading) {
                view.progressBar.visibility = View.GONE
                view.listener?.onLoadFinished()
            }
        }
    }
}
