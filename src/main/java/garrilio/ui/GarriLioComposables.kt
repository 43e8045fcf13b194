/*
 * Fills a Scaffold snackbar slot with a SnackbarHost that renders each snackbar through
 * TickSnackbarHost using the same host state.
 */
package garrilio.ui

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.connectivity.TickSnackbarHost

internal val snackbarContent: @Composable (SnackbarHostState) -> Unit = { hostState ->
    SnackbarHost(
        hostState = hostState
    ) {
        TickSnackbarHost(
            hostState = hostState
        )
    }
}
