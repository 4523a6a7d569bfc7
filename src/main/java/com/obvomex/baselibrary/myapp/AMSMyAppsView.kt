package com.obvomex.baselibrary.myapp

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AmsItem
import app.util.AmsListener

/**
 * The builder account's apps: a search field, a grid/list switch, the website and logout links,
 * and the paged apps (the screen feeds the adapter of the current layout).
 */
class AMSMyAppsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var listener: AmsListener? = null
    private val mainListAdapter = AppsAdapter(grid = false)
    private val mainGridAdapter = AppsAdapter(grid = true)
    private var gridMode = false
    private val recyclerMyApps = RecyclerView(context)

    init {
        orientation = VERTICAL
        val search = EditText(context).apply {
            hint = "Search"
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { view, _, _ ->
                val text = view.text.toString().trim()
                if (text.isEmpty()) listener?.clearSearch() else listener?.onSearchTextChanged(text)
                currentAdapter().refresh()
                listener?.onListRefreshed()
                true
            }
        }
        addView(search, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val bar = LinearLayout(context)
        val layoutSwitch = link("Grid") { view ->
            gridMode = !gridMode
            view.text = if (gridMode) "List" else "Grid"
            showLayout()
            if (gridMode) listener?.setupGridView() else listener?.setupListView()
        }
        bar.addView(layoutSwitch)
        bar.addView(link("Back") { listener?.redirectToMain() })
        bar.addView(link("Website") { listener?.openWebsite() })
        bar.addView(link("Logout") { listener?.startLogoutFlow() })
        addView(bar)
        addView(recyclerMyApps, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        showLayout()
    }

    fun setListener(listener: AmsListener) {
        this.listener = listener
    }

    fun getMainListAdapter(): PagingDataAdapter<AmsItem, *> = mainListAdapter

    fun getMainGridAdapter(): PagingDataAdapter<AmsItem, *> = mainGridAdapter

    private fun currentAdapter() = if (gridMode) mainGridAdapter else mainListAdapter

    private fun showLayout() {
        recyclerMyApps.layoutManager = if (gridMode) GridLayoutManager(context, 3) else LinearLayoutManager(context)
        recyclerMyApps.adapter = currentAdapter()
    }

    private fun link(label: String, onClick: (TextView) -> Unit) = TextView(context).apply {
        text = label
        setPadding(12, 16, 12, 16)
        setOnClickListener { onClick(this) }
    }

    private inner class AppsAdapter(private val grid: Boolean) :
        PagingDataAdapter<AmsItem, RecyclerView.ViewHolder>(SameClientId) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context).apply {
                setPadding(24, 16, 24, 16)
                gravity = if (grid) Gravity.CENTER else Gravity.START
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position) ?: return
            (holder.itemView as TextView).text = item.appName
            holder.itemView.setOnClickListener { listener?.onAmsItemClick(item) }
        }
    }

    private object SameClientId : DiffUtil.ItemCallback<AmsItem>() {
        override fun areItemsTheSame(oldItem: AmsItem, newItem: AmsItem) = oldItem.clientId == newItem.clientId
        override fun areContentsTheSame(oldItem: AmsItem, newItem: AmsItem) =
            oldItem.clientId == newItem.clientId && oldItem.appName == newItem.appName
    }
}
