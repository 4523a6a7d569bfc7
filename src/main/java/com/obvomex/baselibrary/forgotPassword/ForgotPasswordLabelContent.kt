/*
 * Builds a layout node holding a text of title followed by the caller's content lambda, so both
 * land inside the same node. The text color comes from the optional color model: when alpha and
 * color are both set, the hex color is parsed and combined with alpha scaled by 255; if that
 * throws, the stack trace is printed and v_2.e stays. The style joins this color with textStyle,
 * and content receives only some bits of the flags given at construction.
 */
package com.obvomex.baselibrary.forgotPassword

import a0.a1_2
import a0.i_2
import android.graphics.Color
import androidx.appcompat.widget.b1_2
import androidx.compose.ui.e_2
import androidx.fragment.app.c1_2
import com.bumptech.glide.manager.h_2
import e2.z_2
import i1.v_2
import i1.x_2
import k0.h5_2
import q0.d_2
import q0.j_2
import q0.n2_2
import styles.ColorModel
import v1.t_2

internal class ForgotPasswordLabelContent(
    private val title: String,
    private val textStyle: z_2,
    private val  message: gk.z_2<ColorModel?>,
    private val content: (j_2, Int) -> Unit,
    private val  changedFlags: Int
) : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        if (changed and 0xb != 2 || !composer.t()) {
            composer.f(733328855)
            val `modifier$iv` = e_2.a_2.b
            val `measurePolicy$iv` = i_2.c(
                c1.a_2.a_3.a, false, composer
            )
            composer.f(-1323940314)
            val `density$iv` = composer.E()
            val `layoutDirection$iv` = composer.B()
            val `factory$iv` =  x1.e_2.a_2.b_4
            val `materialized$iv` =  t_2.a(`modifier$iv`)
            // Same guard as in the pager content: a composer whose x() is not a d_2 leads to
            // a1_2.L() and a thrown NullPointerException.
            if (composer.x() !is d_2) {
                a1_2.L()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.c(`factory$iv`)
            } else {
                composer.C()
            }
            q0.i3_2.a(
                composer,  `measurePolicy$iv`,  x1.e_2.a_2.f_4
            )
            q0.i3_2.a(
                composer,  `layoutDirection$iv`,  x1.e_2.a_2.e_4
            )
            val `state$iv$iv` =  x1.e_2.a_2.i
            if (composer.n() || composer.g() != `density$iv`) {
                b1_2.c(
                    `density$iv`, composer,  `density$iv`,  `state$iv$iv`
                )
            }
            c1_2.a(
                0, `materialized$iv`, n2_2(composer), composer, 2058660585
            )
            // Text color from the optional alpha and hex color, black-ish default on failure
            val colorModel = message.s
            var textColor = v_2.e
            if (colorModel != null) {
                val alpha = colorModel.alpha
                if (alpha != null && colorModel.color != null) {
                    // E.g. alpha 0.5 gives 127.5f handed to h_2.G; an unparsable color string
                    // makes Color.parseColor throw IllegalArgumentException, which the catch below
                    // absorbs.
                    try {
                        textColor = x_2.b(
                            j3.a_2.c(Color.parseColor(colorModel.color), h_2.G(alpha * 255.0f))
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            val style = z_2.a(16777214, textColor, 0L, 0L, 0L, null, textStyle, null, null, null)

            h5_2.b(
                title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                style, composer, 6, 0, 65534
            )
            // Masking with 0xe keeps only bits 1 to 3 of the stored flags, e.g. 0x1f becomes 0xe,
            // and the flags passed to this invoke are not forwarded.
            content(composer, changedFlags and 0xe)
            composer.F()
            composer.G()
            composer.F()
            composer.F()
        } else {
            composer.z()
        }
    }
}
