package app.addresses

import addresses.AddressAction
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import delivery.address.Address2
import delivery.address.toDisplayable
import ui.AppFonts
import ui.SearchDividerStyle

/** One tappable row of the list's actions (add an address, order to a pin). */
@Composable
fun ActionItem(icon: ImageVector, @StringRes textRes: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Black)
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = stringResource(textRes), fontSize = 15.sp, fontFamily = AppFonts.family, color = Color.Black)
    }
}

/** Title above a section of saved addresses or pins. */
@Composable
fun AddressHeader(@StringRes titleRes: Int) {
    Text(
        text = stringResource(titleRes),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFonts.family,
        color = Color.Gray
    )
}

/**
 * The address at [index]: a tap makes it the current address, a long press (or any tap while
 * some address is selected) toggles it in the edit selection.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddressItem(
    index: Int,
    addresses: List<Address2>,
    selectedAddresses: List<Address2>,
    onEvent: (AddressAction) -> Unit,
    hasSelected: Boolean,
) {
    val address = addresses[index]
    val displayable = address.toDisplayable()
    val selected = selectedAddresses.any { it.id == address.id }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (selected) SearchDividerStyle.selectionBarBackground.copy(alpha = 0.12f) else Color.Transparent)
            .combinedClickable(
                onClick = {
                    onEvent(if (hasSelected) AddressAction.OpenEditMode(address) else AddressAction.AddressSelected(address))
                },
                onLongClick = { onEvent(AddressAction.OpenEditMode(address)) }
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = displayable.title.orEmpty(),
                fontSize = 15.sp,
                fontWeight = if (address.isCurrent) FontWeight.Bold else FontWeight.Normal,
                fontFamily = AppFonts.family,
                color = Color.Black
            )
            displayable.subtitle?.let {
                Text(text = it, fontSize = 13.sp, fontFamily = AppFonts.family, color = Color.Gray)
            }
        }
    }
}
