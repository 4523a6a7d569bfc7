package com.obvomex.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.galvaNor.app252098.R

/**
 * The list of connected stores: each row shows the parts its flags ask for, a tap selects it,
 * and the button passes the selected store to [MergeAppListener.onSiteSelected].
 */
class AMSMergeAppView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    var listener: MergeAppListener? = null
        private set
    private var siteList by mutableStateOf<List<SiteItem>>(emptyList())
    var selectedItem by mutableStateOf<SiteItem?>(null)
        private set

    fun setMergeAppListener(listener: MergeAppListener?) {
        this.listener = listener
    }

    fun setSites(sites: List<SiteItem>) {
        siteList = sites.toList()
        selectedItem = null
    }

    @Composable
    override fun Content() {
        Column(Modifier.fillMaxSize().background(Color.White)) {
            LazyColumn(Modifier.weight(1f)) {
                items(siteList) { site -> SiteRow(site) }
            }
            Button(
                onClick = { selectedItem?.let { listener?.onSiteSelected(it) } },
                enabled = selectedItem != null,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) { Text(stringResource(R.string.ams_continue)) }
        }
    }

    @Composable
    private fun SiteRow(site: SiteItem) {
        Row(
            Modifier.fillMaxWidth().clickable { selectedItem = site }.padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (!site.iconUrl.isNullOrEmpty()) {
                AsyncImage(model = site.iconUrl, contentDescription = null, modifier = Modifier.size(40.dp))
                Spacer(Modifier.width(12.dp))
            }
            Column(Modifier.weight(1f)) {
                if (site.showAppName == 1) Text(site.appName ?: "", fontSize = 16.sp, color = Color.Black)
                if (site.showCountryName == 1) Text(site.countryName ?: "", fontSize = 14.sp, color = Color.DarkGray)
                if (site.showSiteUrl == 1) Text(site.storeUrl ?: "", fontSize = 12.sp, color = Color.Gray)
            }
            RadioButton(selected = site === selectedItem, onClick = { selectedItem = site })
        }
    }

    /** Read (and unused) by ClickActionListener 0 before it confirms the picked site. */
    companion object {
        const val UNSET_VALUE = 0
    }
}
