/*
 * Shows an error dialog for when no stories can be loaded, with an icon, a header and only a
 * confirm button; a confirm event calls onTryAgain and any other dialog event calls onDismiss.
 */
package app.storyteller.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dialog.DialogEvent
import app.dialog.InfoDialog
import com.valtalia.app.R

@Composable
fun NoDataContent(
    onTryAgain: () -> Unit,
    onDismiss: () -> Unit,
) {
    InfoDialog(
        icon = painterResource(R.drawable.ic_error),
        title = stringResource(R.string.Stories_all_nodata_header),
        message = null,
        confirmLabel = stringResource(R.string.Stories_all_nodata_button),
        dismissLabel = null,
        events = {
            when (it) {
                // The when only selects which callback to run and the trailing invoke calls it, so
                // exactly one callback fires per dialog event.
                DialogEvent.Confirm -> onTryAgain
                else -> onDismiss
            }.invoke()
        }
    )
}
