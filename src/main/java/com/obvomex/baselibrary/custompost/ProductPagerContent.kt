/*
 * For each pager page, stores an image URL from listState into selectedTitle and shows it: a
 * painter made from that URL is placed inside a layout node, with a modifier built from the ratio
 * of imageWidth to imageHeight and the background color. Afterwards a remembered value is read
 * from the composer, created once from the heart drawable, and set to that drawable on every pass.
 * The whole body runs only when the change flags and composer.t() allow it.
 */
package com.obvomex.baselibrary.custompost

import a0.a1_2
import androidx.appcompat.widget.b1_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.fragment.app.c1_2
import e2.a0_2
import common.w_2
import common.z_2
import app.listeners.PositionItem
import q0.g1_2
import q0.i3_2
import q0.j_2
import q0.n2_2
import v1.t_2
import x.p0_2

internal class ProductPagerContent(
    private val selectedTitle: g1_2<String?>,
    private val listState: PositionItem,
    private val pagerState: qa.h_2,
    private val imageWidth: z_2<String>,
    private val imageHeight: z_2<String>,
    private val backgroundColor: w_2,
) : (qa.f_2, Int, j_2, Int) -> Unit {
    override fun invoke(
        pagerScope: qa.f_2,
        page: Int,
        composer: j_2,
        changed: Int
    ) {
        if (changed and 0x281 != 0x80 || !composer.t()) {
            // imageUrls is indexed by pagerState.i(), not by the page argument, and selectedTitle
            // is written during composition before the painter reads it.
            selectedTitle.value = listState.imageUrls[pagerState.i()]
            // scaleImage decides which of two constants is passed as icon into the image call
            // below.
            val icon = if (listState.scaleImage) {
                v1.f_2.a_2.a
            } else {
                v1.f_2.a_2.c
            }
            val painter = a0_2.A(selectedTitle.value, composer)
            val alignment = c1.a_2.a_3.l
            // Column holding the page image, centered horizontally
            composer.f(-483455358)
            val modifier = androidx.compose.ui.e_2.a_2.b
            val measurePolicy = a0.q_2.a(a0.c_2.c, alignment, composer)
            composer.f(-1323940314)
            val compositeKeyHash = composer.E()
            val localMap = composer.B()
            val factory = x1.e_2.a_2.b_4
            val materialized = t_2.a(modifier)
            // The layout node is built only on a composer whose x() is a d_2; otherwise a1_2.L()
            // runs and a NullPointerException is thrown.
            if (composer.x() !is q0.d_2) {
                a1_2.L()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.c(factory)
            } else {
                composer.C()
            }
            i3_2.a(composer, measurePolicy, x1.e_2.a_2.f_4)
            i3_2.a(composer, localMap, x1.e_2.a_2.e_4)
            val setCompositeKeyHash = x1.e_2.a_2.i
            // b1_2.c runs when n() holds or the stored value differs from the compositeKeyHash
            // taken above.
            if (composer.n() || composer.g() != compositeKeyHash) {
                b1_2.c(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            c1_2.a(0, materialized, n2_2(composer), composer, 2058660585)
            // The ratio is width over height, e.g. "300" and "150" give 2.0f; both strings must
            // parse as numbers or toFloat throws NumberFormatException, and a height of "0" yields
            // Infinity or NaN.
            p0_2.a(
                painter,
                "",
                fe.i_2.m(
                    androidx.compose.foundation.layout.d_2.a(
                        androidx.compose.foundation.layout.f_2.c,
                        imageWidth.s.toFloat() / imageHeight.s.toFloat()
                    ),
                    g0.g_2.a(backgroundColor.s)
                ).k(HorizontalAlignElement(alignment)),
                null,
                icon,
                0.0f,
                null,
                composer,
                48,
                104
            )
            composer.F()
            composer.G()
            composer.F()
            composer.F()
            // Remembered heart icon state
            composer.f(-492369756)
            var heartIcon = composer.g()
            // A new value is created only when the slot holds the j_2.a_2.a marker, so later
            // passes reuse the stored object.
            if (heartIcon === j_2.a_2.a) {
                heartIcon = com.bumptech.glide.manager.h_2.C(com.galvaNor.app252098.R.drawable.ic_heart)
                composer.D(heartIcon)
            }
            composer.F()
            // Set on every pass, so the state always ends at the heart drawable; the cast relies
            // on the stored object being the g1_2 created above.
            @Suppress("UNCHECKED_CAST")
            (heartIcon as g1_2<Int>).value = com.galvaNor.app252098.R.drawable.ic_heart
        } else {
            composer.z()
        }
    }
}
