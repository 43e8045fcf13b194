/*
 * Shows a dialog that back press and outside taps cannot close, free of the platform default
 * width, with EmptyComposableCache.noopButton as content.
 */
package app.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy

/**
 * Mirrors BlankScreen with empty content; a missing policy means Inherit.
 */
@Composable
fun SecondaryBlankScreen(securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit) {
    // With a no-op dismiss callback, it closes only when the caller stops composing it.
    Dialog(
        onDismissRequest = SecondaryBlankScreenNoOpAction,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            securePolicy = securePolicy,
            usePlatformDefaultWidth = false,
        ),
        content = EmptyComposableCache.noopButton,
    )
}
