/*
 * Renders one indicator in a run of items: the item at selectedIndex gets selectedColor and every
 * other item gets dividerColor, while both branches share the same modifier chain, the 0.5f value,
 * the parsed fixed color and the shape. After each item except the last, a further element built
 * from 2f and 0f follows. The class is used as a function of item, index, composer and change
 * flags, and the flag test decides whether anything is emitted at all.
 */
package com.obvomex.baselibrary.custompost

import android.graphics.Color
import i1.p0_2
import i1.x_2
import q0.j_2

/**
 * selectedIndex and itemCount are compared with the index on each call; e.g. with itemCount 3,
 * indices 0 and 1 get the trailing element and index 2 does not.
 */
internal class ProductDividerItem(
    private val selectedIndex: Int,
    private val itemCount: Int,
    private val selectedColor: Long,
    private val dividerColor: Long
)  : (b0.b_2, Int, j_2, Int) -> Unit {
    override fun invoke(
        item: b0.b_2,
        index: Int,
        composer: j_2,
        changed: Int
    ) {
        var changed = changed
        // When bits 0x70 of the flags are clear, 0x20 or 0x10 is added according to
        // composer.j(index); e.g. 0 becomes 0x20 or 0x10.
        if (changed and 0x70 == 0) {
            changed = changed or if (composer.j(index)) 0x20 else 0x10
        }
        // The body runs unless the flags masked with 0x2d1 equal 0x90 and composer.t() also holds;
        // e.g. 0x10 masks to 0x10, which is not 0x90, so the item is drawn.
        if (changed and 0x2d1 != 0x90 || !composer.t()) {
            val shape = p0_2.a
            val modifier = androidx.compose.ui.e_2.a_2.b
            if (index == selectedIndex) {
                composer.f(-1694970863)
                a0.i_2.a(
                    com.bumptech.glide.manager.h_2.i(
                        androidx.compose.foundation.c_2.c(
                            fe.i_2.m(
                                androidx.compose.foundation.layout.f_2.j(
                                    modifier,
                                    5f
                                ),
                                g0.g_2.a
                            ),
                            selectedColor
                        ),
                        0.5f,
                        x_2.b(
                            Color.parseColor(
                                "#cfcfcf"
                            )
                        ),
                        shape
                    ),
                    composer,
                    0
                )
                composer.F()
            } else {
                composer.f(-1694970508)
                a0.i_2.a(
                    com.bumptech.glide.manager.h_2.i(
                        androidx.compose.foundation.c_2.c(
                            fe.i_2.m(
                                androidx.compose.foundation.layout.f_2.j(
                                    modifier,
                                    5f
                                ),
                                g0.g_2.a
                            ),
                            dividerColor
                        ),
                        0.5f,
                        x_2.b(
                            Color.parseColor(
                                "#cfcfcf"
                            )
                        ),
                        shape
                    ),
                    composer,
                    0
                )
                composer.F()
            }
            if (index != itemCount - 1) {
                b0.l_2.d(
                    androidx.compose.foundation.layout.e_2.e(
                        modifier,
                        2f,
                        0f
                    ),
                    composer
                )
            }
        } else {
            composer.z()
        }
    }
}
