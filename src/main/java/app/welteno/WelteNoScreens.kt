/*
 * Renders two Compose layouts for switching a card option on and entering its 17-character number.
 * Neither holds state: each reads CydeRaState and sends user actions as CydeRaEvent through
 * events, so toggles and edits appear only once the caller passes back updated state.
 * WelteNoScreen animates its whole layout on cydeRaSelected. SettingsCardScreen keeps its header
 * and toggle fixed and animates only the number entry. Both use the private CardNumberSection,
 * which turns cydeRaError into a message, and DisplayOptions flags decide which header, icon,
 * description and Save button are shown.
 */
package app.welteno

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cydera.CardType
import app.cydera.CydeRaEvent
import app.cydera.CydeRaState
import app.cydera.DisplayOptions
import app.ui.buttons.ActionButton
import app.ui.search.TextField
import app.ui.toggle.toggle
import app.ui.toggle.toggleItem
import com.valtalia.app.R
import app.categories.SectionHeader
import theme.AppColors
import ui.AppFonts

/**
 * The whole column sits inside AnimatedContent keyed on cydeRaSelected, so flipping the selection
 * animates between the collapsed layout and the expanded one, which has the description and the
 * number entry.
 */
@Composable
fun WelteNoScreen(
    modifier: Modifier = Modifier,
    state: CydeRaState,
    events: (CydeRaEvent) -> Unit,
    displayOptions: DisplayOptions
) {
    AnimatedContent(
        targetState = state.cydeRaSelected
    ) {
        // Inner branches use this isSelected rather than state.cydeRaSelected, so the outgoing
        // copy keeps its old layout while it animates out.
        isSelected ->
        Column(
            modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(top = 12.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = if (isSelected) Alignment.Top else Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.kdr),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp)
                    )
                    Spacer(Modifier.width(12.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.cart_big_family_card),
                            color = AppColors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppFonts.main
                        )
                        if (isSelected) {
                            Text(
                                text = stringResource(R.string.checkout_big_family_card_description),
                                modifier = Modifier.padding(top = 2.dp),
                                color = AppColors.textSecondary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFonts.main
                            )
                        }
                    }
                    Spacer(Modifier.width(12.dp))
                }
                // The toggle sends OnCydeRaSelected with the requested value and changes nothing
                // locally; if the handler ignores the event, the switch stays where it was.
                toggle(
                    checked = isSelected,
                    onValueChange = { events(CydeRaEvent.OnCydeRaSelected(it)) }
                )
            }
            if (isSelected) {
                CardNumberSection(
                    modifier = Modifier,
                    state = state,
                    events = events,
                    displayOptions = displayOptions
                )
            }
        }
    }
}

/**
 * Only the number entry is animated here, and the header, icon and description depend on
 * DisplayOptions rather than on the selection.
 */
@Composable
fun SettingsCardScreen(
    modifier: Modifier = Modifier,
    state: CydeRaState,
    events: (CydeRaEvent) -> Unit,
    displayOptions: DisplayOptions
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (displayOptions.showDiscountsHeader) {
            // showViewAll is false, so the empty click handler is never needed.
            SectionHeader(text = stringResource(R.string.settings_discounts), showViewAll = false, onViewAllClick = {})
        }
        Row(
            modifier = Modifier.padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (displayOptions.showIcon) {
                Image(
                    painter = painterResource(R.drawable.kdr),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 28.dp).size(32.dp)
                )
            }
            // The toggle is always enabled, and a null subtitle is passed when showDescription is
            // off.
            toggleItem(
                checked = state.cydeRaSelected,
                enabled = true,
                header = stringResource(R.string.settings_big_family_card),
                subtitle = if (displayOptions.showDescription) stringResource(R.string.checkout_big_family_card_description) else null,
                onValueChange = { events(CydeRaEvent.OnCydeRaSelected(it)) }
            )
        }
        // When unselected, this content is empty, so the area animates down to nothing instead of
        // leaving a gap.
        AnimatedContent(
            targetState = state.cydeRaSelected
        ) {
            isSelected ->
            if (isSelected) {
                CardNumberSection(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    state = state,
                    events = events,
                    displayOptions = displayOptions
                )
            }
        }
    }
}

/**
 * Shared by both screens, with the modifier setting the outer spacing: none in WelteNoScreen and
 * 16dp of horizontal padding in SettingsCardScreen.
 */
@Composable
private fun CardNumberSection(
    modifier: Modifier = Modifier,
    state: CydeRaState,
    events: (CydeRaEvent) -> Unit,
    displayOptions: DisplayOptions
) {
    // Each error value maps to its own message, and the when covers every case. Adding a value to
    // CardType means adding a branch here.
    val errorMessage = when (state.cydeRaError) {
        CardType.INCORRECT_NUMBER -> stringResource(R.string.kdr_error_wrong_number)
        CardType.CARD_ALREADY_USED_BY_SOMEONE_ELSE -> stringResource(R.string.kdr_error_already_used)
        // NONE is the only value for which isError below is false.
        CardType.NONE -> ""
    }
    Row(
        modifier = modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // A null number shows as an empty field and also keeps Save disabled.
        val cardNumber = state.cydeRaNumber
        // Each keystroke is sent as OnCydeRaNumberEdited, and the shown text comes back only
        // through state. maxLength matches the 17 required by Save. When the button is hidden,
        // this is the only weighted child, so it takes the full row width.
        TextField(
            modifier = Modifier.weight(0.7f, fill = true),
            value = cardNumber ?: "",
            onValueChange = { events(CydeRaEvent.OnCydeRaNumberEdited(it)) },
            placeholder = { Text(stringResource(R.string.kdr_card_number)) },
            errorText = errorMessage,
            isError = state.cydeRaError != CardType.NONE,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            maxLength = 17
        )
        // Save is enabled only at exactly 17 characters: 16 leaves it disabled and 17 enables it.
        // Confirm carries no number, so its handler must read the number from state.
        if (displayOptions.showSaveButton) {
            ActionButton(
                text = stringResource(R.string.all_save),
                modifier = Modifier.weight(0.3f, fill = true).padding(start = 8.dp, top = 10.dp),
                enabled = cardNumber != null && cardNumber.length == 17,
                fontSize = 15.sp,
                onClick = { events(CydeRaEvent.Confirm) }
            )
        }
    }
}
