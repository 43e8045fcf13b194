/*
 * Shows a DatePickerDialog preset to contact. Closing it calls onCancelClick, while picking a date
 * sends ProfileEvent.OnDateOfBirthChanged and then calls onCancelClick.
 */
package app.sms.verification

import app.cart.ui.DatePickerDialog
import androidx.compose.runtime.Composable
import org.joda.time.LocalDate
import app.profile.ProfileEvent

@Composable
fun DeleteAccountDialogHost(
    contact: LocalDate?,
    events: (ProfileEvent) -> Unit,
    onCancelClick: () -> Unit
) {
    DatePickerDialog(
        date = contact,
        onCloseClick = {
            onCancelClick()
        },
        onDateSelected = {
            events(ProfileEvent.OnDateOfBirthChanged(it))
            onCancelClick()
        }
    )
}
