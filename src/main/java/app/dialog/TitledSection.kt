/*
 * Shows a modal card with a title and a subtitle, with no buttons and no events. By default back
 * press and outside clicks can't dismiss it, so it stays until the caller stops calling the
 * function.
 */
package app.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy

@Composable
fun showTitledSection(
    title: String,
    subtitle: String,
    usePlatformDefaultWidth: Boolean = false,
    dismissOnBackPress: Boolean = false,
    dismissOnClickOutside: Boolean = false,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
) {
    // NoOpAction ignores dismiss requests, so even with the flags turned on the dialog stays until
    // the caller removes it from composition.
    Dialog(
        onDismissRequest = NoOpAction,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            securePolicy = securePolicy,
            usePlatformDefaultWidth = usePlatformDefaultWidth,
        )
    ) {
        // Uses the platform width as is when asked; otherwise it fills 90% of the window.
        Card(
            modifier = if (usePlatformDefaultWidth) Modifier else Modifier.fillMaxWidth(0.9f),
            shape = RoundedCornerShape(16.dp),
            elevation = 8.dp,
        ) {
            LabeledTextComposable(title, subtitle)
        }
    }
}
