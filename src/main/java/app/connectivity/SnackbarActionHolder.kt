package app.connectivity

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

/** Snackbar content that shows the message through [TickMessage]. */
object SnackbarActionHolder {
    /**
     * Same shape as the message holder, but each snackbar is drawn through TickMessage.
     */
    val content: @Composable (SnackbarData) -> Unit = { TickMessage(it.message) }
}
