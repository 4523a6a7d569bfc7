/*
 * Holds the three empty-text bodies as composable lambda instances, each registered under its own
 * fixed key, untracked.
 */
package app.dashboard

import androidx.compose.runtime.internal.composableLambdaInstance

object PlaceholderComposables {
    val placeholderA = composableLambdaInstance(-167278346, false, PlaceholderComposableA)
    val placeholderB = composableLambdaInstance(1567283245, false, PlaceholderComposableB)
    val placeholderC = composableLambdaInstance(-518559570, false, PlaceholderComposableC)
}
