package com.obvomex.baselibrary.forgotPassword

import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galvaNor.app252098.R

/**
 * The forgot-password form drawn from [state]: background image under the opacity colour, title,
 * description, email field and button. A well-formed email goes to [binding]'s listener.
 */
@Composable
fun ForgotPasswordContent(binding: AMSForgetPasswordComposeView, state: ForgotPasswordState) {
    var email by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<Int?>(null) }
    val primaryText = state.primaryTextColors?.toColor(Color.Black) ?: Color.Black
    val secondaryText = state.secondaryTextColors?.toColor(Color.DarkGray) ?: Color.DarkGray
    val arrangement = when (state.layout) {
        "up" -> Arrangement.Top
        "down", "bottom" -> Arrangement.Bottom
        else -> Arrangement.Center
    }
    Box(Modifier.fillMaxSize().background(Color.White)) {
        if (state.backgroundImage.isNotEmpty()) {
            AsyncImage(
                model = state.backgroundImage,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }
        state.opacityColors?.let { Box(Modifier.fillMaxSize().background(it.toColor(Color.Transparent))) }
        Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = arrangement) {
            Text(state.title, color = primaryText, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Text(state.description, color = secondaryText, fontSize = 14.sp)
            Spacer(Modifier.height(24.dp))
            OutlinedTextField(
                value = email,
                onValueChange = {
                    email = it
                    error = null
                },
                placeholder = { Text(state.emailHint) },
                singleLine = true,
                isError = error != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = primaryText,
                    backgroundColor = state.primaryColors?.toColor(Color.Transparent) ?: Color.Transparent,
                    focusedBorderColor = state.secondaryColors?.toColor(Color.Gray) ?: Color.Gray,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
            error?.let { Text(stringResource(it), color = Color.Red, fontSize = 12.sp) }
            Spacer(Modifier.height(16.dp))
            val buttonColor = state.buttonColors?.toColor(Color(0xFF1E88E5)) ?: Color(0xFF1E88E5)
            val brush = state.buttonColorScheme?.takeIf { (it.colors?.size ?: 0) > 1 }?.toBrush(buttonColor)
            val shape = RoundedCornerShape(8.dp)
            Text(
                state.buttonText,
                color = state.buttonTextColors?.toColor(Color.White) ?: Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .then(if (brush != null) Modifier.background(brush, shape) else Modifier.background(buttonColor, shape))
                    .clickable {
                        val entered = email.trim()
                        error = when {
                            entered.isEmpty() -> R.string.ams_email_empty
                            !Patterns.EMAIL_ADDRESS.matcher(entered).matches() -> R.string.ams_email_invalid
                            else -> null
                        }
                        if (error == null) binding.listener?.requestPasswordReset(entered)
                    }
                    .padding(14.dp),
            )
        }
    }
}
