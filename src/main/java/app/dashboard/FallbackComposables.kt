/*
 * Wraps the three empty-text bodies as composable lambda instances, each under its own fixed key
 * with tracking off.
 */
package app.dashboard

import androidx.compose.runtime.internal.composableLambdaInstance

object FallbackComposables {
    val fallbackA = composableLambdaInstance(2111629814, false, FallbackComposableA)
    val fallbackB = composableLambdaInstance(1222487661, false, FallbackComposableB)
    val fallbackC = composableLambdaInstance(1801253806, false, FallbackComposableC)
}
