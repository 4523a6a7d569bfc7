/*
 * Reports page 0 to the page-change listener and does nothing else.
 */
package com.obvomex.baselibrary.custompost


internal class ResetPageAction(private val pageChangeListener: (Int) -> Unit) : () -> Unit {
    override fun invoke() {
        pageChangeListener(0)
    }
}
