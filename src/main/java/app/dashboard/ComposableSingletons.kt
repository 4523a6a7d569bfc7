/*
 * Holds two shared composable lambdas, each drawing an empty Text, for use as placeholder content.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val emptyContentLambda: @Composable () -> Unit = {
        Text("")
    }

    val loadingContentLambda: @Composable () -> Unit = {
        Text("")
    }
}
