/*
 * Card content that calls a() on n4_2.a with the padding and a value from n4_2.d, whose first two
 * color slots both receive the header color model converted through ColorConverter.
 */
package com.obvomex.baselibrary.forgotPassword

import colors.ColorConverter
import common.z_2
import k0.n4_2
import q0.j_2
import styles.ColorModel
import z.l_2

internal class ForgotPasswordHeaderContent(
    private val paddingValues: l_2,
    private val headerState: z_2<ColorModel>
)  : (j_2, Int) -> Unit {
    override fun invoke(`$this$Card`: j_2, changed: Int) {
        // The body runs unless the flags masked with 0xb equal 2 and t() holds; e.g. flags 0 mask
        // to 0, so it runs.
        if (changed and 0xb != 2 || !`$this$Card`.t()) {
            val defaults = n4_2.a
            defaults.a(
                true, false, paddingValues,
                n4_2.d(
                    ColorConverter.toColor(headerState.s),
                    ColorConverter.toColor(headerState.s),
                    0L,
                    0L,
                    `$this$Card`,
                    2097055
                ),
                null, 0.0f, 0.0f,
                `$this$Card`, 12583350, 112
            )
        } else {
            `$this$Card`.z()
        }
    }
}
