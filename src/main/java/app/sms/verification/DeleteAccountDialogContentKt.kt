/*
 * Builds a confirmation dialog body as a padded column: a centered title, a description, a gap,
 * then a confirm button and a cancel button. Confirm reports ProfileEvent.OnSaveClicked through
 * events without calling onCancelClick, while cancel only calls onCancelClick and sends no event.
 */
package app.sms.verification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ProfileEvent
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun DeleteAccountDialogContent(
    events: (ProfileEvent) -> Unit,
    onCancelClick: () -> Unit,
) {

    // The 20.dp of padding on every side insets all content from the dialog edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        // Fills the width so that TextAlign.Center centers the title across the whole column,
        // which otherwise aligns its children to the start.
        Text(
            text = stringResource(R.string.profile_delete_account_dialog_title),
            modifier = Modifier
                .padding(top = 5.dp, bottom = 20.dp)
                .fillMaxWidth(),
            fontFamily = AppFonts.primary,
            color = SearchDividerStyle.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        // There is no width modifier here, so the centering applies only within the width the text
        // itself takes.
        Text(
            text = stringResource(R.string.profile_delete_account_dialog_description),
            fontFamily = AppFonts.primary,
            color = SearchDividerStyle.textPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )

        // Padding of 20.dp on each side around an empty box makes it 40.dp tall, which is the gap
        // before the buttons.
        Spacer(
            Modifier.padding(20.dp)
        )

        // Dismissal is not triggered here; only the event is sent.
        ActionButton(
            text = stringResource(R.string.profile_delete_account_dialog_confirm_button),
            colors = ButtonDefaults.buttonColors(backgroundColor = SearchDividerStyle.accent),
            modifier = Modifier.padding(bottom = 4.dp),
            onClick = { events(ProfileEvent.OnSaveClicked) },
        )
        LabelButton(
            modifier = Modifier.padding(bottom = 15.dp),
            onClick = {
                onCancelClick()
            },
            text = stringResource(R.string.profile_delete_account_dialog_cancel_button),
        )
    }

}
