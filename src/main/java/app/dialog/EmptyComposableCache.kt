/*
 * Shared composable lambdas that draw nothing, for content or button slots that must stay empty.
 */
package app.dialog

import androidx.compose.runtime.Composable

internal object EmptyComposableCache {
    val noopContent: @Composable () -> Unit = {
        // celowo puste
    }
    val noopButton: @Composable () -> Unit = {
        // celowo pusty
    }
}
