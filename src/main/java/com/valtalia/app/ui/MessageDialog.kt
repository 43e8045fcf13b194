package com.valtalia.app.ui

import androidx.compose.runtime.Composable
import app.dialog.InfoDialog

/**
 * A dialog with a title and a message only. When [dismissible] is false neither Back nor a tap
 * outside closes it; [onDismiss] gets every dialog event.
 */
@Composable
fun MessageDialog(
    title: String,
    message: String,
    dismissible: Boolean,
    onDismiss: () -> Unit,
) {
    InfoDialog(
        title = title,
        message = message,
        dismissOnBack = dismissible,
        dismissOnClickOutside = dismissible,
        events = { onDismiss() },
    )
}
