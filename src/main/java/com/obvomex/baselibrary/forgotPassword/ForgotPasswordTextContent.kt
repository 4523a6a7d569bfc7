/*
 * Emits the label's text with textStyle through h5_2.b, only when the flags masked with 0xb differ
 * from 2 or p1.t() is false.
 */
package com.obvomex.baselibrary.forgotPassword

import e2.z_2
import k0.h5_2
import labels.LabelModel
import q0.j_2

internal class ForgotPasswordTextContent(
    private val textValue: LabelModel,
    private val textStyle: z_2
) : (j_2, Int) -> Unit {
    override fun invoke(p1: j_2, p2: Int) {
        if (p2 and 0xb != 2 || !p1.t()) {
            h5_2.b(
                textValue.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                textStyle, p1, 0, 0, 65534
            )
        } else {
            p1.z()
        }
    }
}
