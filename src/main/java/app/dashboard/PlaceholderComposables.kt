package app.dashboard

/**
 * Built once when the object loads; all three wrap objects that draw identical empty text.
 */
object PlaceholderComposables {
    val placeholderA = y0.a_2(-167278346, PlaceholderComposableA, false)
    val placeholderB = y0.a_2(1567283245, PlaceholderComposableB, false)
    val placeholderC = y0.a_2(-518559570, PlaceholderComposableC, false)
}
