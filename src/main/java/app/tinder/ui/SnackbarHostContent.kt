/*
 * Renders each snackbar slot by drawing TickSnackbarHost with the host state captured at
 * construction, the same state the enclosing SnackbarHost receives.
 */
package app.tinder.ui

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.connectivity.TickSnackbarHost

internal class SnackbarHostContent internal constructor(public val hostState: SnackbarHostState) {
    @Composable
    operator fun invoke(snackData: SnackbarData) {
        TickSnackbarHost(hostState)
    }
}
