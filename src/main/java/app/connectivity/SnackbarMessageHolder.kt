package app.connectivity

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

/** Snackbar content that shows the message in a rounded text bubble. */
object SnackbarMessageHolder {
    /**
     * Stored once as a lambda so every host that takes this value draws its snackbars the same
     * way.
     */
    val content: @Composable (SnackbarData) -> Unit = { MessageText(it.message) }
}
