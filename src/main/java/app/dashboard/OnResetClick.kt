/*
 * Resets the fragment's fields first, then calls resetCallback.onReset if a callback is set.
 */
package app.dashboard

import kotlin.jvm.internal.Lambda

class OnResetClick(
    private val fragment: CheckoutFieldContent
) : Lambda<Unit>(0), () -> Unit { // implement kotlin function
    override fun invoke(): Unit {
        fragment.resetFields()
        val callback = fragment.resetCallback

        callback?.onReset()
        return Unit
    }
}
