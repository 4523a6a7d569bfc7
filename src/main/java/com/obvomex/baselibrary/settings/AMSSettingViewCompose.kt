package com.obvomex.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvaNor.app252098.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The settings screen: a header and the rows [SettingsState] turns on; row taps go to its presenter. */
class AMSSettingViewCompose @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    private var shown by mutableStateOf<SettingsState?>(null, neverEqualPolicy())

    /** Shows [state]; call again after changing it. */
    fun render(state: SettingsState) {
        shown = state
    }

    @Composable
    override fun Content() {
        val state = shown ?: return
        val presenter = state.presenter
        Column(Modifier.fillMaxSize().background(Color.White)) {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                val icon = when (state.titleBarButton) {
                    AMSTitleBar.LeftButton.BACK -> R.drawable.ams_ic_back
                    AMSTitleBar.LeftButton.MENU -> R.drawable.ams_ic_menu
                    AMSTitleBar.LeftButton.CLOSE -> R.drawable.ams_ic_close
                    AMSTitleBar.LeftButton.NONE -> null
                }
                if (icon != null) {
                    Image(
                        painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.clickable { presenter?.onTitleBarButtonClick(state.titleBarButton) }
                            .padding(12.dp).size(24.dp),
                        colorFilter = ColorFilter.tint(Color.Black),
                    )
                }
                Text(state.title, Modifier.padding(12.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.Black)
            }
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                if (state.multiSiteEnabled) SettingRow(state.siteLabel, state.siteUrl) { presenter?.openCurrencyPage() }
                if (state.languageEnabled) SettingRow(state.languageLabel, state.language) { presenter?.openAboutPage() }
                if (state.showCurrency) SettingRow(state.currencyLabel, state.currency, null)
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(state.pushNotificationLabel, Modifier.weight(1f), fontSize = 16.sp, color = Color.Black)
                    Switch(checked = state.notificationsEnabled, onCheckedChange = null)
                }
                Divider()
                if (state.chatEnabled) SettingRow(stringResource(R.string.ams_chat_with_us), "") { presenter?.openNotificationsPage() }
                if (state.hasTermsPage) SettingRow(state.termsLabel, "") { presenter?.showTermsConditions() }
                Text(
                    state.appVersion,
                    Modifier.fillMaxWidth().padding(16.dp),
                    fontSize = 12.sp,
                    color = Color.Gray,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    @Composable
    private fun SettingRow(label: String, value: String, onClick: (() -> Unit)?) {
        val modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
        Row(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f), fontSize = 16.sp, color = Color.Black)
            Text(value, fontSize = 14.sp, color = Color.Gray)
        }
        Divider()
    }
}
