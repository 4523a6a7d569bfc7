package com.obvomex.baselibrary.custompost

import o1.a_2

internal class ResetPageAction(private val pageChangeListener: a_2) : () -> Unit {
    /**
     * Always passes 0 to the listener. It holds no other state.
     */
    override fun invoke() {
        pageChangeListener.a(0)
    }
}
