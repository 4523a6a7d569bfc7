package com.obvomex.baselibrary.sidemenu

import model.MenuItem
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galvaNor.app252098.R

/** The rows of a menu level: icon, label, and an arrow on rows that open sub-items. */
@Composable
internal fun MenuRows(items: List<MenuItem>, onClick: (MenuItem) -> Unit, modifier: Modifier = Modifier) {
    LazyColumn(modifier) {
        items(items) { item ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { onClick(item) }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (item.showIcon && !item.iconUrl.isNullOrEmpty()) {
                    AsyncImage(
                        model = item.iconUrl,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        colorFilter = if (item.tintIcon) ColorFilter.tint(Color.DarkGray) else null,
                    )
                    Spacer(Modifier.width(16.dp))
                }
                Text(item.name ?: "", Modifier.weight(1f), fontSize = 16.sp, color = Color.Black)
                if (!item.subItems.isNullOrEmpty()) {
                    Image(
                        painterResource(R.drawable.ams_ic_back),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp).rotate(180f),
                        colorFilter = ColorFilter.tint(Color.Gray),
                    )
                }
            }
        }
    }
}

/** A menu header: an optional icon button, a title, and an optional icon button at the end. */
@Composable
internal fun MenuHeader(
    title: String,
    startIcon: Int?,
    onStart: () -> Unit,
    endIcon: Int?,
    onEnd: () -> Unit,
    onTitle: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        if (startIcon != null) HeaderIcon(startIcon, onStart)
        Text(
            title,
            Modifier.weight(1f).clickable(onClick = onTitle).padding(12.dp),
            fontSize = 18.sp,
            color = Color.Black,
        )
        if (endIcon != null) HeaderIcon(endIcon, onEnd)
    }
}

@Composable
private fun HeaderIcon(icon: Int, onClick: () -> Unit) {
    Image(
        painterResource(icon),
        contentDescription = null,
        modifier = Modifier.clickable(onClick = onClick).padding(12.dp).size(24.dp),
        colorFilter = ColorFilter.tint(Color.Black),
    )
}
