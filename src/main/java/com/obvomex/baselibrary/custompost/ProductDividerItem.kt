package com.obvomex.baselibrary.custompost

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * Draws one indicator per index: selectedColor at selectedIndex, dividerColor elsewhere. A spacer
 * follows every item but the last.
 */
internal class ProductDividerItem(
    private val selectedIndex: Int,
    private val itemCount: Int,
    private val selectedColor: Long,
    private val dividerColor: Long
)  : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        // If the caller left the index bits empty, fill them from composer.changed(index): 0x20 when it
        // returns true, else 0x10.
        if (changed and 0x70 == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        if (changed and 0x2d1 != 0x90 || !composer.skipping) {
            val shape = RectangleShape
            val modifier = Modifier
            // Each branch opens its own group key. The two bodies differ only in the fill color.
            if (index == selectedIndex) {
                composer.startReplaceableGroup(-1694970863)
                val indicator: @Composable () -> Unit = {
                    Box(
                        modifier
                            .size(5.dp)
                            .clip(CircleShape)
                            .background(androidx.compose.ui.graphics.Color(selectedColor.toULong()))
                            .border(
                                0.5.dp,
                                androidx.compose.ui.graphics.Color(
                                    Color.parseColor(
                                        "#cfcfcf"
                                    )
                                ),
                                shape
                            )
                    )
                }
                @Suppress("UNCHECKED_CAST")
                (indicator as Function2<Composer, Int, Unit>).invoke(composer, 0)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1694970508)
                val indicator: @Composable () -> Unit = {
                    Box(
                        modifier
                            .size(5.dp)
                            .clip(CircleShape)
                            .background(androidx.compose.ui.graphics.Color(dividerColor.toULong()))
                            .border(
                                0.5.dp,
                                androidx.compose.ui.graphics.Color(
                                    Color.parseColor(
                                        "#cfcfcf"
                                    )
                                ),
                                shape
                            )
                    )
                }
                @Suppress("UNCHECKED_CAST")
                (indicator as Function2<Composer, Int, Unit>).invoke(composer, 0)
                composer.endReplaceableGroup()
            }
            // With itemCount 4, indices 0 to 2 get a spacer and 3 does not. If no index equals
            // itemCount - 1, every item gets one.
            if (index != itemCount - 1) {
                val spacer: @Composable () -> Unit = {
                    Spacer(modifier.padding(horizontal = 2.dp, vertical = 0.dp))
                }
                @Suppress("UNCHECKED_CAST")
                (spacer as Function2<Composer, Int, Unit>).invoke(composer, 0)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
