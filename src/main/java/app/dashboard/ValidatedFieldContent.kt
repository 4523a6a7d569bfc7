package app.dashboard

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import kotlin.jvm.internal.Lambda

class ValidatedFieldContent(
    private val textState: MutableState<String>,
    private val isEnabledState: MutableState<Boolean>
) : Lambda<Unit>(2), (Composer, Int) -> Unit {  // implement kotlin function
    override fun invoke(it: Composer, code: Int): Unit {
        // 0xb keeps bits 0, 1 and 3 of code, e.g. 2 and 6 both give 2, while 3 gives 3.
        if((code and 0xb) != 2 || !it.skipping) {
            // Nothing is drawn while the text is empty.
            if(textState.value.isNotEmpty()) {
                it.startReplaceableGroup(1157296644)
                val isEnabledState = isEnabledState
                val changedInvalidated = it.changed(isEnabledState)
                var rememberedValue: Any? = it.rememberedValue()
                // A new ToggleStateAction is built only when changed reports true or the stored value
                // is the Composer.Empty marker; otherwise the stored one is reused.
                if(changedInvalidated || rememberedValue == Composer.Empty) {
                    rememberedValue = ToggleStateAction(isEnabledState)
                    it.updateRememberedValue(rememberedValue)
                }
                it.endReplaceableGroup()

                // The icon reads the same isEnabledState that ToggleStateAction receives.
                val button: @Composable () -> Unit = {
                IconButton(
                    rememberedValue as () -> Unit,
                    content = { PasswordToggleIcon(isEnabledState).invoke(currentComposer, 0) })
                }
                @Suppress("UNCHECKED_CAST")
                (button as Function2<Composer, Int, Unit>).invoke(it, 0)
            }
        }
        else
            it.skipToGroupEnd()
        return Unit
    }
}
