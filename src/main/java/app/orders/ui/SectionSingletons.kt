/*
 * Keeps two composable lambdas as single shared instances: a snackbar host whose snackbars are
 * drawn by TickSnackbarHost, and an empty column slot.
 */
package app.orders.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.connectivity.TickSnackbarHost

internal object SectionSingletons {
    /**
     * Each snackbar is built from the host state itself rather than from the snackbar data that
     * SnackbarHost supplies.
     */
    val hostScaffold: @Composable (SnackbarHostState) -> Unit = { hostState ->
        SnackbarHost(
            hostState = hostState,
            snackbar = { TickSnackbarHost(hostState = hostState) }
        )
    }

    /**
     * It draws nothing when invoked.
     */
    val sectionHeader: @Composable ColumnScope.() -> Unit = {}
}
