/*
 * Shows RateAppContent inside a dialog as a rounded, elevated card, passing the composition's
 * current context down so the rate button can reach the activity. A dismiss request from the
 * dialog is sent to onCloseClick, just like the content's own close controls.
 */
package app.rating

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun RateAppSheet(onCloseClick: () -> Unit, onRateClick: () -> Unit) {
    val context = LocalContext.current
    Dialog(
        onDismissRequest = { onCloseClick() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Card(
            shape = RoundedCornerShape(16),
            elevation = 8.dp,
        ) {
            RateAppContent(
                onCloseClick = onCloseClick,
                onRateClick = onRateClick,
                context = context,
            )
        }
    }
}
