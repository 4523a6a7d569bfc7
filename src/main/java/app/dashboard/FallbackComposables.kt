package app.dashboard

object FallbackComposables {
    /**
     * Built once when the object loads; all three wrap objects that draw identical empty text.
     */
    val fallbackA = y0.a_2(2111629814, FallbackComposableA, false)
    val fallbackB = y0.a_2(1222487661, FallbackComposableB, false)
    val fallbackC = y0.a_2(1801253806, FallbackComposableC, false)
}
