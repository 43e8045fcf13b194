/*
 * Builds a settings screen from composables: settingsContent stacks a top bar, a scrollable list
 * of clickable rows, a logout button and a version line. Each row is a settingsGroup, which wraps
 * settingsSection in a full-width Row and adds a divider under it. Row clicks pass a NavRoute to
 * the navigation callback, while the logout button and its dialog report through the events
 * callback as SettingsEvent values. The blank screen and the confirmation dialog appear only while
 * SettingsState says so, so the state holder must change that state in response to the events.
 */
package app.settings3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.dialog.BlankScreen
import app.dialog.DialogEvent
import app.dialog.InfoDialog
import app.base.BaseModel
import app.navigation.NavRoute
import app.navigation.NavigationEvent
import app.search3.TopBar
import settings.SettingsEvent
import settings.SettingsState
import app.theme.AppFontFamily
import app.theme.DividerColor
import app.theme.VersionTextColor
import app.theme.topBarContentColor
import app.ui.buttons.LabelButton
import app.ui.search.StyledText
import com.valtalia.app.R

@Composable
private fun languageItem(
    navigation: (BaseModel) -> Unit,
) {
    // The clickable modifier comes first in settingsGroup's chain, ahead of the size and padding,
    // so the whole padded row reacts to taps but the divider below it does not.
    settingsGroup(
        modifier = Modifier.clickable {
            navigation(NavRoute.Language)
        },
        name = stringResource(R.string.settings_language),
    )
}

@Composable
fun logoutItem(
    events: (SettingsEvent) -> Unit,
) {
    // A tap only sends Logout, so the dialog opens only if the state holder then sets
    // openLogoutDialog.
    LabelButton(
        modifier = Modifier.padding(vertical = 20.dp, horizontal = 12.dp),
        text = stringResource(R.string.settings_logout),
        color = Color(0xFF2E2E2E),
        onClick = {
            events(SettingsEvent.Logout)
        }
    )
}

// Title column taking the remaining width, followed by the trailing content column
@Composable
fun RowScope.settingsSection(
    name: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Unweighted children of a Row are measured first, and this weighted column takes the width
    // left over, so with the default empty content the title spans the whole row.
    Column(
        modifier = Modifier.weight(1f)
    ) {
        StyledText(
            text = name,
            modifier = Modifier.padding(horizontal = 17.dp, vertical = 12.dp),
            fontSize = 14.sp,
        )
    }
    Column {
        content()
    }
}

@Composable
fun settingsGroup(
    modifier: Modifier = Modifier,
    name: String,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // heightIn comes before padding, so the 66dp minimum includes the 15dp top and bottom padding
    // and leaves at least 36dp for the title and content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 66.dp)
            .padding(vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        settingsSection(
            name = name,
            content = content,
        )
    }
    // The divider follows the Row in the caller's layout rather than sitting inside it, so it does
    // not receive the row's click modifier.
    Divider(
        modifier = Modifier.padding(horizontal = 10.dp),
        color = DividerColor,
        thickness = 1.dp,
    )
}

/**
 * The version is put into the format resource as its argument, so the surrounding wording comes
 * from the string resource.
 */
@Composable
fun versionText(version: String) = Text(
    text = stringResource(R.string.settings_version, version),
    modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = 14.dp),
    color = VersionTextColor,
    fontSize = 13.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = AppFontFamily,
    letterSpacing = 0.08.em,
    textAlign = TextAlign.Center,
    lineHeight = 19.sp,
)

@Composable
private fun addressesItem(
    navigation: (BaseModel) -> Unit,
) = settingsGroup(
    modifier = Modifier.clickable {
        navigation(NavRoute.Addresses)
    },
    name = stringResource(R.string.settings_your_addresses)
)

@Composable
private fun notificationsItem(
    navigation: (BaseModel) -> Unit,
) = settingsGroup(
    modifier = Modifier.clickable {
        // The notifications row opens the Consent route.
        navigation(NavRoute.Consent)
    },
    name = stringResource(R.string.all_notifications)
)

@Composable
fun profileItem(
    navigation: (BaseModel) -> Unit,
) = settingsGroup(
    modifier = Modifier.clickable { navigation(NavRoute.Profile) },
    name = stringResource(R.string.settings_profile)
)

@Composable
private fun logoutDialog(
    state: SettingsState,
    events: (SettingsEvent) -> Unit,
) {
    // The dialog is composed only while the flag is true, and it disappears on the next
    // recomposition once the state clears it.
    if (state.openLogoutDialog) {
        // Any dialog result other than Confirm becomes LogoutDismissed, so every outcome sends
        // exactly one event.
        InfoDialog(
            title = stringResource(R.string.logout_dialog_title),
            message = stringResource(R.string.logout_dialog_message),
            confirmLabel = stringResource(R.string.profile_logout_dialog_confirm_button),
            dismissLabel = stringResource(R.string.all_cancel),
            events = { result ->
                events(
                    if (result == DialogEvent.Confirm) {
                        SettingsEvent.LogoutConfirmed
                    } else {
                        SettingsEvent.LogoutDismissed
                    }
                )
            },
        )
    }
}

@Composable
fun settingsContent(
    state: SettingsState,
    events: (SettingsEvent) -> Unit,
    navigation: (BaseModel) -> Unit,
) = Column(
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Top,
    modifier = Modifier.fillMaxWidth(),
) {
    // Back is sent through the same navigation callback as the routes, since both are passed as
    // BaseModel.
    TopBar(
        title = stringResource(R.string.settings_title),
        color = MaterialTheme.colors.topBarContentColor,
        onBackClick = {
            navigation(NavigationEvent.Back)
        },
    )

    // Scrollable list of settings entries filling the space above the logout button
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .verticalScroll(rememberScrollState()),
    ) {
        // BlankScreen is added above the items rather than in their place, so the rows still
        // compose while progress is shown.
        if (state.isProgress) {
            BlankScreen()
        }
        logoutDialog(state, events)
        profileItem(
            navigation = navigation,
        )
        addressesItem(
            navigation = navigation,
        )
        notificationsItem(
            navigation = navigation,
        )
        languageItem(
            navigation = navigation,
        )
    }

    // The button and version text sit outside the scrolling column, and the column's weight(1f)
    // leaves them at the bottom of the screen.
    logoutItem(
        events = events,
    )
    versionText(version = "4.2.1")
}
