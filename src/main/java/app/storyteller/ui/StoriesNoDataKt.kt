package app.storyteller.ui

import androidx.compose.runtime.Composable
import app.common.StringResources
import app.dialog.DialogEvent
import app.dialog.InfoDialog
import com.valtalia.app.R

/**
 * Dialog shown when stories fail to load, offering a retry or dismissal.
 */
@Composable
fun NoDataContent(
    onTryAgain: () -> Unit,
    onDismiss: () -> Unit,
) {
    InfoDialog(
        header = StringResources(R.string.Stories_all_nodata_header),
        message = null,
        buttonText = StringResources(R.string.Stories_all_nodata_button),
        secondaryButtonText = null,
        onEvent = {
            when (it) {
                // Only the positive button retries; every other event, including closing the
                // dialog, calls onDismiss.
                DialogEvent.Positive -> onTryAgain
                else -> onDismiss
            }.invoke()
        },
        showIcon = true
    )
}
