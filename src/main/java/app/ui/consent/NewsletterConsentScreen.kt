/*
 * Renders the newsletter consent screen: a top bar whose back action navigates to
 * BaseModel.DefaultInstance, followed by email and SMS switch rows driven by
 * NewsletterConsentState. Toggling a switch sends a ConsentEvent carrying the new value through
 * the event callback. The screen keeps no state of its own, so a switch only moves when the caller
 * supplies a new state.
 */
package app.ui.consent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.base.BaseModel
import app.consent.ConsentEvent
import app.consent.NewsletterConsentState
import app.dialog.BlankScreen
import app.search3.TopBar
import app.settings3.settingsGroup
import com.valtalia.app.R
import ui.contentColor
import ui.SearchDividerStyle

/**
 * Wraps one Switch in a settingsGroup titled from the given string resource id; a null checked
 * value is shown as off.
 */
@Composable
fun SettingsConsentRow(
    title: Int,
    checked: Boolean?,
    enabled: Boolean,
    updateEvent: (Boolean) -> Unit
) {
    settingsGroup(name = stringResource(title)) {
        val isChecked: Boolean = checked ?: false
        val switchModifier = Modifier.padding(horizontal = 12.dp)
        
        // Thumb and track colors come from SearchDividerStyle for the checked and unchecked
        // states, while disabled colors are left to SwitchDefaults.
        Switch(
            checked = isChecked,
            onCheckedChange = updateEvent,
            modifier = switchModifier,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = SearchDividerStyle.switchCheckedThumb,
                checkedTrackColor = SearchDividerStyle.switchCheckedTrack,
                uncheckedThumbColor = SearchDividerStyle.switchUncheckedThumb,
                uncheckedTrackColor = SearchDividerStyle.switchUncheckedTrack
            )
        )
    }
}

@Composable
fun NewsletterConsentContent(
    state: NewsletterConsentState,
    event: (ConsentEvent) -> Unit,
    navigation: (BaseModel) -> Unit
) {
    Column(
        Modifier.fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val title = stringResource(R.string.all_notifications)
        val contentColor = MaterialTheme.colors.contentColor()
        TopBar(
            title = title,
            color = contentColor,
            onBackClick = { navigation(BaseModel.DefaultInstance) }
        )
        // There is no else branch, so BlankScreen is drawn in addition to the rows below while
        // loading, not instead of them.
        if (state.isLoading) BlankScreen()
        val profile = state.profile
        // Until a profile is loaded, both rows are disabled and show off, because consentEmail and
        // consentSms read as null.
        SettingsConsentRow(
            R.string.newsletter_consent_email,
            profile?.consentEmail,
            profile != null
        ) { event(ConsentEvent.EmailConsentChanged(it)) }
        // Follows the same pattern as the email row, but emits SmsConsentChanged.
        SettingsConsentRow(
            R.string.newsletter_consent_sms,
            profile?.consentSms,
            profile != null
        ) { event(ConsentEvent.SmsConsentChanged(it)) }
    }
}
