/*
 * Draws checkout delivery address rows in Compose around a shared AddressStatusRow, which picks an
 * icon, colours and title/subtitle text from an Address2 and a selected flag. AddressSelector and
 * AddressCard each place it in a Row with a trailing control. AddressSelector adds a tappable
 * change link only when selected. AddressCard makes the whole row clickable and long-clickable,
 * highlights its background when selected, shows a display-only radio button otherwise, and draws
 * a divider beneath. Text and icon colours depend on the address's isCurrent flag, so a null
 * address renders in disabled colours.
 */
package app.checkout.delivery

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import delivery.address.Address2
import delivery.address.toDisplayable
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun AddressSelector(
    address: Address2?,
    selected: Boolean,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 56.dp).padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Always passes selected = false, so this row's icon comes from the address alone (pin or
        // location, never the check mark); the selected flag here only decides whether the change
        // link appears.
        AddressStatusRow(address, selected = false)
        if (selected) {
            Text(
                text = stringResource(R.string.checkout_address_change),
                modifier = Modifier.padding(end = 9.dp).clickable { onClick() }.padding(8.dp),
                color = SearchDividerStyle.accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.primary
            )
        }
    }
}

@Composable
fun RowScope.AddressStatusRow(
    address: Address2?,
    selected: Boolean = false
) {
    // Selected wins over virtual, so a selected virtual address still shows the check icon; a null
    // address falls to the last branch.
    val icon = when {
        selected -> painterResource(R.drawable.ic_check_circle)
        address?.isVirtual == true -> painterResource(R.drawable.ic_map_pin)
        // Fallback painter when the address is neither selected nor virtual
        else -> painterResource(R.drawable.ic_location)
    }
    // A null address and an isCurrent of false both yield the disabled colour.
    val titleColor = if (address?.isCurrent == true) {
        SearchDividerStyle.textPrimary
    } else {
        SearchDividerStyle.textDisabled
    }
    val subtitleColor = if (address?.isCurrent == true) {
        SearchDividerStyle.textSecondary
    } else {
        SearchDividerStyle.textDisabled
    }

    Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.padding(horizontal = 25.dp).size(20.dp),
        tint = if (selected || address?.isCurrent == true) {
            SearchDividerStyle.textSecondary
        } else {
            SearchDividerStyle.textDisabled
        }
    )
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val displayable = address?.let { it.toDisplayable() }
        // Example: a virtual address whose displayable title is null shows the pin placeholder,
        // while a null address gives a null displayable and so the unknown placeholder.
        val title = displayable?.title
            ?: if (displayable?.isVirtual == true) {
                stringResource(R.string.address_pin_placeholder)
            } else {
                stringResource(R.string.address_unknown_placeholder)
            }
        Text(
            text = title,
            color = titleColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.primary
        )
        // The second line is emitted only when a subtitle exists, so such rows show a single line
        // of text.
        displayable?.subtitle?.let { subtitle ->
            Text(
                text = subtitle,
                color = subtitleColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.primary
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddressCard(
    address: Address2,
    selected: Boolean = false,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {}
) {
    val backgroundColor = if (selected) {
        Color(selectedAddressBackground)
    } else {
        Color.Transparent
    }
    // When selected, the divider takes the same colour as the background and blends into the
    // highlighted row.
    val dividerColor = if (selected) {
        Color(selectedAddressBackground)
    } else {
        SearchDividerStyle.divider
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 66.dp)
            .background(backgroundColor, RectangleShape)
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = onClick
            )
            .padding(vertical = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AddressStatusRow(address, selected = selected)
        if (!selected) {
            // With onClick null the radio only mirrors isCurrent; taps reach the row's
            // combinedClickable instead.
            RadioButton(
                selected = address.isCurrent,
                onClick = null,
                modifier = Modifier.padding(start = 16.dp, end = 23.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = SearchDividerStyle.accent,
                    unselectedColor = SearchDividerStyle.radioInactive,
                    disabledColor = SearchDividerStyle.radioInactive
                )
            )
        }
    }
    Divider(
        modifier = Modifier.background(backgroundColor, RectangleShape).padding(horizontal = 10.dp),
        color = dividerColor,
        thickness = 1.dp
    )
}

private val selectedAddressBackground = 4293911797L
