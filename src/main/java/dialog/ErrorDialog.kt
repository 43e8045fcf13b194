/*
 * Shows an error in a Compose Dialog whose body is an InfoDialog. The body sends every InfoDialog
 * event to onDismissRequest and calls onConfirm first only for a confirm event, so any event
 * closes the dialog.
 */
package dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.dialog.DialogEvent
import app.dialog.InfoDialog
import com.valtalia.app.R

@Composable
fun ErrorDialog(
    errorTitle: String,
    message: String? = null,
    buttonText: String = stringResource(R.string.all_close),
    onConfirm: () -> Unit = {},
    onDismissRequest: () -> Unit,
) {
    // Turning off the platform default width lets the content set its own width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        ErrorDialogContent(
            errorTitle = errorTitle,
            message = message,
            buttonText = buttonText,
            onConfirm = onConfirm,
            onDismiss = onDismissRequest,
        )
    }
}

@Composable
private fun ErrorDialogContent(
    errorTitle: String,
    message: String?,
    buttonText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on both callbacks, so a new handler is built when either changes instead of stale
    // callbacks running.
    val eventHandler = remember(onConfirm, onDismiss) {
        { event: DialogEvent ->
            if (event == DialogEvent.Confirm) {
                onConfirm()
            }
            onDismiss()
        }
    }
    InfoDialog(
        title = errorTitle,
        message = message,
        confirmLabel = buttonText,
        events = eventHandler,
    )
}
