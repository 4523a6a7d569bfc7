/*
 * Accepts any string and ignores it, returning Unit.
 */
package app.dashboard

import kotlin.jvm.internal.Lambda

class NoOpStringCallback : Lambda<Unit>(1), (String) -> Unit {  // implement kotlin function
    override fun invoke(p1: String): Unit {
        return Unit
    }
}
