/*
 * Builds content only when textState holds non-empty text; an empty string emits nothing.
 */
package app.dashboard

import q0.g1_2
import q0.j_2
import kotlin.jvm.internal.Lambda

class ValidatedFieldContent(
    private val textState: g1_2<String>,
    private val isEnabledState: g1_2<Boolean>
) : Lambda<Unit>(2), (j_2, Int) -> Unit {  // implement kotlin function
    override fun invoke(it: j_2, code: Int): Unit {
        if((code and 0xb) != 2 || !it.t()) {
            if(textState.getValue().isNotEmpty()) {
                it.f(1157296644)
                val isEnabledState = isEnabledState
                val changedInvalidated = it.H(isEnabledState)
                var rememberedValue: Any? = it.g()
                // A new ToggleStateAction over isEnabledState is created and stored only when it.H
                // returns true or the stored value is j_2.a_2.a; otherwise the stored one is
                // reused.
                if(changedInvalidated || rememberedValue == j_2.a_2.a) {
                    rememberedValue = ToggleStateAction(isEnabledState)
                    it.D(rememberedValue)
                }
                it.F()

                // The action and the PasswordToggleIcon share one isEnabledState holder.
                k0.a2_2.a(
                    rememberedValue as () -> Unit,
                    null, false, null,
                    y0.b_2.b(it, 109488733, PasswordToggleIcon(isEnabledState)),
                    it, 24576, 14)
            }
        }
        else
            it.z()
        return Unit
    }
}
