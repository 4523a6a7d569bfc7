package com.obvomex.baselibrary.custompost

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import app.listeners.PositionItem
import coil.compose.rememberAsyncImagePainter
import kotlin.jvm.internal.Ref

/**
 * Composes one pager page: an image in a centered column, and a remembered heart-icon state.
 */
internal class ProductPagerContent(
    private val selectedTitle: MutableState<String?>,
    private val listState: PositionItem,
    private val pagerState: PagerState,
    private val imageWidth: Ref.ObjectRef<String>,
    private val imageHeight: Ref.ObjectRef<String>,
    private val backgroundColor: Ref.IntRef,
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        // The else branch skips only when the masked flags equal 0x80 and composer.skipping allows it.
        // Any other case recomposes.
        if (changed and 0x281 != 0x80 || !composer.skipping) {
            // This indexes by pagerState.currentPage rather than by page, so every composed page writes
            // the same title. An index past images throws.
            selectedTitle.value = listState.images[pagerState.currentPage]
            // scaleImage picks which of two ContentScale values goes to the image call.
            val icon = if (listState.scaleImage) {
                ContentScale.Crop
            } else {
                ContentScale.Fit
            }
            val column: @Composable () -> Unit = {
            val painter = rememberAsyncImagePainter(selectedTitle.value)
            val alignment = Alignment.CenterHorizontally
            // Column holding the page image, centered horizontally
            Column(horizontalAlignment = alignment) {
            // Both size strings must parse as floats, or toFloat throws. The ratio is width over
            // height, e.g. 300 and 200 give 1.5. A zero height gives Infinity or NaN.
            Image(
                painter,
                "",
                Modifier.fillMaxWidth()
                    .aspectRatio(imageWidth.element.toFloat() / imageHeight.element.toFloat())
                    .clip(RoundedCornerShape(backgroundColor.element))
                    .align(alignment),
                contentScale = icon,
            )
            }
            }
            @Suppress("UNCHECKED_CAST")
            (column as (Composer, Int) -> Unit).invoke(composer, 0)
            // Remembered heart icon state
            composer.startReplaceableGroup(-492369756)
            var heartIcon = composer.rememberedValue()
            // The state holding ic_heart is created only when the slot holds Composer.Empty. Later
            // passes reuse the stored one.
            if (heartIcon === Composer.Empty) {
                heartIcon = mutableStateOf(com.galvaNor.app252098.R.drawable.ic_heart)
                composer.updateRememberedValue(heartIcon)
            }
            composer.endReplaceableGroup()
            // Each render resets the value to ic_heart, overwriting any other value set elsewhere.
            @Suppress("UNCHECKED_CAST")
            (heartIcon as MutableState<Int>).value = com.galvaNor.app252098.R.drawable.ic_heart
        } else {
            composer.skipToGroupEnd()
        }
    }
}
