package com.obvomex.baselibrary.composeview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.gradient.GradientBackground

/**
 * A Compose-drawn background for a section or a row: it fills itself with the colour or gradient
 * last given to [setBackgroundData] and shows nothing before that.
 */
class AmsComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    private var gradient by mutableStateOf<GradientBackground?>(null)

    fun setBackgroundData(background: GradientBackground?) {
        gradient = background
    }

    @Composable
    override fun Content() {
        val data = gradient ?: return
        Box(
            Modifier
                .fillMaxSize()
                .background(data.toBrush(), RoundedCornerShape(data.cornerRadius.dp))
        )
    }
}
