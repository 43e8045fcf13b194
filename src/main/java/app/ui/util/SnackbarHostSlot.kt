/*
 * Holds one shared snackbar-host lambda: SnackbarHost gets the given state, and each snackbar it
 * shows is drawn by TickSnackbarHost with that same state.
 */
package app.ui.util

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.connectivity.TickSnackbarHost

internal object SnackbarHostSlot {
    internal val instance: @Composable (SnackbarHostState) -> Unit =
        { hostState ->
            SnackbarHost(hostState = hostState) {
                TickSnackbarHost(hostState)
            }
        }
}
