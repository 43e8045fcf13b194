package app.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * [InfoDialog] with optional button texts that may close the dialog themselves: a button whose
 * auto-dismiss flag is set hides the dialog after reporting its click; back or an outside tap is
 * reported and left to the caller.
 */
@Composable
fun AppDialog(
    headerText: String,
    descriptionText: String? = null,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    positiveButtonAutoDismiss: Boolean = true,
    negativeButtonAutoDismiss: Boolean = true,
    content: @Composable () -> Unit = {},
    onEvent: (DialogEvent) -> Unit,
) {
    var shown by remember { mutableStateOf(true) }
    if (!shown) return
    InfoDialog(
        title = headerText,
        message = descriptionText,
        confirmLabel = positiveButtonText,
        dismissLabel = negativeButtonText,
        extraContent = content,
        events = { event ->
            onEvent(event)
            if ((event == DialogEvent.Confirm && positiveButtonAutoDismiss) ||
                (event == DialogEvent.Dismiss && negativeButtonAutoDismiss)
            ) shown = false
        },
    )
}
