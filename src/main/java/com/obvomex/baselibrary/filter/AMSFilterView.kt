package com.obvomex.baselibrary.filter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvaNor.app252098.R

/**
 * The filter picker: each filter opens to its values, which are ticked on and off; Clear
 * unselects all and Apply hands the list to the [FilterListener].
 */
class AMSFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    /** The filters shown; call [updateView] after changing them. */
    var filterItems: MutableList<FilterItem> = ArrayList()

    private var listener: FilterListener? = null
    private var version by mutableIntStateOf(0)
    private var opened by mutableStateOf<FilterItem?>(null)

    /** A listener set once the view is shown is asked for the filters at once. */
    fun setFilterListener(listener: FilterListener?) {
        this.listener = listener
        if (isAttachedToWindow) listener?.loadFilters()
    }

    fun updateView() {
        version++
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listener?.loadFilters()
    }

    private fun toggle(filter: FilterItem, value: FilterItem) {
        value.selected = !value.selected
        filter.count = filter.children.orEmpty().count { it.selected }
        updateView()
    }

    private fun clear() {
        filterItems.forEach { filter ->
            filter.children.orEmpty().forEach { it.selected = false }
            filter.count = 0
        }
        updateView()
        listener?.onFilterCleared()
    }

    @Composable
    override fun Content() {
        // Reading version makes updateView() redraw the list.
        val items = version.let { filterItems.toList() }
        Column(Modifier.fillMaxSize().background(Color.White)) {
            LazyColumn(Modifier.weight(1f)) {
                items.forEach { filter ->
                    item {
                        Row(
                            Modifier.fillMaxWidth().clickable { opened = if (opened === filter) null else filter }
                                .padding(horizontal = 16.dp, vertical = 14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(filter.label ?: "", Modifier.weight(1f), fontSize = 16.sp, color = Color.Black)
                            if (filter.count > 0) Text(filter.count.toString(), color = Color.Gray)
                        }
                        Divider()
                    }
                    if (opened === filter) {
                        filter.children.orEmpty().forEach { value ->
                            item {
                                Row(
                                    Modifier.fillMaxWidth().clickable { toggle(filter, value) }.padding(start = 32.dp, end = 16.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(value.label ?: "", Modifier.weight(1f), fontSize = 15.sp, color = Color.DarkGray)
                                    Checkbox(checked = value.selected, onCheckedChange = { toggle(filter, value) })
                                }
                            }
                        }
                    }
                }
            }
            Row(Modifier.fillMaxWidth().padding(16.dp)) {
                OutlinedButton(onClick = ::clear, modifier = Modifier.weight(1f).padding(end = 8.dp)) { Text(stringResource(R.string.ams_clear)) }
                Button(onClick = { listener?.applyFilters(filterItems.toList()) }, modifier = Modifier.weight(1f).padding(start = 8.dp)) {
                    Text(stringResource(R.string.ams_apply))
                }
            }
        }
    }
}
