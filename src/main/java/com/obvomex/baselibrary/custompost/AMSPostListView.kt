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
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.PostListAdapter
import app.listeners.PositionItem
import app.listeners.PostListListener
import app.listeners.SelectionChangeHandler
import app.listeners.LoadStateHandler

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
    /** Where the screen places its banner ads, above and below the list. */
    val topAdView = LinearLayout(context)
    val bottomAdView = LinearLayout(context)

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
        addView(topAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP))
        addView(bottomAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
    }

    /** Makes the list's adapter (two columns when isGrid, else one) and shows it; rows come through submitData. */
    fun setUpList(isGrid: Boolean) {
        isGridView = isGrid
        isListView = !isGrid
        val recycler = if (isGrid) gridRecyclerView else listRecyclerView
        val rows = PostListAdapter(context, isGrid, SelectionChangeHandler(this))
        rows.addLoadStateListener(LoadStateHandler(this))
        if (isGrid) gridAdapter = rows else listAdapter = rows
        recycler?.layoutManager = GridLayoutManager(context, if (isGrid) 2 else 1)
        recycler?.adapter = rows
        refreshLayoutState()
    }

    /** Shows data in the adapter of the current mode. */
    suspend fun submitData(data: PagingData<PositionItem>) {
        adapter?.submitData(data)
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

    /** A drawable of the app (the list/grid toggle icons); listeners.ViewClickListener 0 reads it. */
    fun loadDrawable(@androidx.annotation.DrawableRes id: Int): android.graphics.drawable.Drawable? =
        androidx.core.content.ContextCompat.getDrawable(context, id)
}
