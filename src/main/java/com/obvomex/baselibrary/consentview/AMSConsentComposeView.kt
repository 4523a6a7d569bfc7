package com.obvomex.baselibrary.consentview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.consent.AcceptClickHandler
import app.consent.ConsentCallback
import app.consent.ConsentViewData
import app.consent.DismissClickHandler
import coil.compose.AsyncImage

/** The consent form: title, description, an accept button and a close link, over an optional background image. */
class AMSConsentComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    var consentCallback: ConsentCallback? = null
    private var data by mutableStateOf(ConsentViewData())

    fun setConsentListener(callback: ConsentCallback?) {
        consentCallback = callback
    }

    fun setConsentData(data: ConsentViewData) {
        this.data = data
    }

    @Composable
    override fun Content() {
        val form = data
        Box(Modifier.fillMaxSize().background(Color.White)) {
            if (!form.backgroundUrl.isNullOrEmpty()) {
                AsyncImage(form.backgroundUrl, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
            val place = when (form.layout) {
                "up", "top" -> Alignment.TopCenter
                "down", "bottom" -> Alignment.BottomCenter
                else -> Alignment.Center
            }
            Column(
                Modifier.align(place).fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(form.title, color = color(form.primaryTextColor, form.primaryTextAlpha), fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Text(form.description, color = color(form.secondaryTextColor, form.secondaryTextAlpha), fontSize = 15.sp)
                Button(
                    onClick = AcceptClickHandler(this@AMSConsentComposeView),
                    colors = ButtonDefaults.buttonColors(backgroundColor = color(form.buttonColor, form.buttonAlpha)),
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(form.acceptText, color = color(form.buttonTextColor, form.buttonTextAlpha)) }
                Row {
                    TextButton(onClick = DismissClickHandler(this@AMSConsentComposeView)) {
                        Text(form.closeText, color = color(form.secondaryTextColor, form.secondaryTextAlpha))
                    }
                }
            }
        }
    }

    private fun color(hex: String, alpha: Float): Color = try {
        Color(android.graphics.Color.parseColor(hex)).copy(alpha = alpha)
    } catch (e: IllegalArgumentException) {
        Color.Black
    }
}
