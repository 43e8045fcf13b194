package app.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy

/**
 * A dialog that cannot be dismissed, showing the loading spinner; a missing policy means Inherit.
 */
@Composable
fun BlankScreen(securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit) {
    Dialog(
        onDismissRequest = BlankScreenNoOpAction,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            securePolicy = securePolicy,
            usePlatformDefaultWidth = false,
        ),
        content = PreviewCache.previewContent,
    )
}
