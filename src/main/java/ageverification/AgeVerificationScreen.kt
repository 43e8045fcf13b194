/*
 * Renders the age-verification dialog. The birth date is first reduced to display text, a text
 * colour and whether confirm is allowed. It is then shown in a clickable field inside the dialog,
 * and dialog button events are forwarded to the caller as AgeVerificationEvent values: confirm
 * sends the date, dismiss sends Retry and tapping the date field sends Restart.
 */
package ageverification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import app.dialog.InfoDialog as ConfirmationDialog
import app.dialog.DialogEvent
import app.core.formatDate
import org.joda.time.LocalDate
import app.network2.isOlderThan17 as isAdult

@Composable
fun show(dateOfBirth: LocalDate? = null, events: (AgeVerificationEvent) -> Unit) {
    /**
     * obsługa daty
     */
    val (dateText, dateColor, showError) = when {
        // With no date yet, a placeholder label is shown in grey and confirm stays disabled.
        dateOfBirth == null -> {
            Triple(stringResource(R.string.all_date), Color(0xFFB8B8B8), false)
        }

        // This is the only branch that enables confirm (showError is passed as confirmEnabled);
        // the formatted date is drawn dark.
        dateOfBirth.isAdult() -> {
            Triple(dateOfBirth.formatDate(), Color(0xFF2E2E2E), true)
        }

        else -> {
            // A date for which isAdult is false is still shown formatted, but greyed out like the
            // placeholder, and confirm stays disabled.
            Triple(dateOfBirth.formatDate(), Color(0xFFB8B8B8), false)
        }
    }

    /**
     * Dialog weryfikacji pełnoletności
     */
    ConfirmationDialog(
        title = stringResource(R.string.age_verification_dialog_title),
        message = stringResource(R.string.age_verification_dialog_subtitle),
        confirmLabel = stringResource(R.string.all_btn_confirm),
        dismissLabel = stringResource(R.string.all_btn_not_confirm),
        confirmEnabled = showError,
        dismissOnBack = false,
        dismissOnClickOutside = false,
        extraContent = {
            /**
             * widok daty urodzenia
             */
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.profile_date_of_birth_label),
                    color = Color(0xFF2E2E2E),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(start = 8.dp, top = 24.dp, bottom = 4.dp)
                )

                // The background is applied before clickable and the padding after it, so the
                // whole grey box, padding included, reacts to taps.
                Text(
                    text = dateText,
                    color = dateColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFF2F2F2), RoundedCornerShape(8.dp))
                        .clickable {
                            // Tapping never edits the date here; it only sends Restart, which the
                            // event handler answers by showing its bottom sheet.
                            events(AgeVerificationEvent.Restart())
                        }
                        .padding(horizontal = 14.dp, vertical = 16.dp)
                )
            }
        },
        actions = dialogContent,
        events = { event ->
            when (event) {
                DialogEvent.Confirm -> {
                    // Confirm is enabled only for an adult date, so the empty LocalDate fallback is
                    // just there to satisfy the type.
                    val result = dateOfBirth ?: LocalDate()
                    events(AgeVerificationEvent.Confirm(result))
                }

                // Declining carries no date and maps to Retry.
                DialogEvent.Dismiss -> {
                    events(AgeVerificationEvent.Retry)
                }

                // Back produces no event for the caller.
                DialogEvent.Back -> {}
            }
        }
    )
}
