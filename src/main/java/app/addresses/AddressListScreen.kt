/*
 * Renders the address list screen with Jetpack Compose from an AddressesListState, sending user
 * actions out as AddressAction events and navigation requests as BaseModel values.
 * AddressListContent picks its header from the selection: SelectedAddressesBar when
 * state.addressesForEdit is non-empty, otherwise a plain top bar. It then fills one LazyColumn
 * with fixed entries, two action rows built by addActionItem and up to two address sections built
 * by addAddressHeader. No state is held here beyond click interaction sources. While something is
 * selected, a back press, the close icon and the edit icon all send AddressAction.Refresh.
 */
package app.addresses

import addresses.AddressAction
import addresses.AddressesListState
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Place
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseModel
import app.dialog.BlankScreen
import app.navigation.NavigationTarget
import app.search3.TopBar
import com.valtalia.app.R
import delivery.address.Address2
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * Adds one lazy item that wraps ActionItem and passes the click callback through unchanged, so
 * handler objects such as AddAddressClickHandler can be given directly.
 */
fun LazyListScope.addActionItem(
    icon: ImageVector,
    @StringRes textRes: Int,
    onClick: () -> Unit,
) {
    item {
        ActionItem(
            icon = icon,
            textRes = textRes,
            onClick = onClick
        )
    }
}

/**
 * A null list adds nothing, not even the header, while an empty list still adds the header on its
 * own.
 */
private fun LazyListScope.addAddressHeader(
    @StringRes titleRes: Int,
    addresses: List<Address2>?,
    selectedAddresses: List<Address2>,
    hasSelected: Boolean,
    onEvent: (AddressAction) -> Unit,
) {
    if (addresses == null) return
    item {
        AddressHeader(titleRes = titleRes)
    }
    // Each row gets the whole list plus its index rather than one address, so AddressItem picks
    // its own element; with 3 addresses this yields indices 0, 1 and 2.
    items(addresses.size) { index ->
        AddressItem(
            index = index,
            addresses = addresses,
            selectedAddresses = selectedAddresses,
            onEvent = onEvent,
            hasSelected = hasSelected
        )
    }
}

/**
 * Everything shown is derived from state on each recomposition, and all changes leave through
 * events, navigationClicks or onSendAddAddress.
 */
@Composable
fun AddressListContent(
    state: AddressesListState,
    navigationClicks: (BaseModel) -> Unit,
    events: (AddressAction) -> Unit,
    onSendAddAddress: () -> Unit,
) {
    val hasSelected = state.addressesForEdit.isNotEmpty()
    val selectedAddresses = state.addressesForEdit
    val onBack = { events(AddressAction.Refresh) }
    // Back is intercepted only while something is selected, and then sends Refresh instead of
    // leaving the screen; with no selection the normal back behaviour applies.
    BackHandler(enabled = hasSelected, onBack = onBack)
    Column(modifier = Modifier.fillMaxSize()) {
        // The progress screen is added in addition to the rest of the column, not instead of it,
        // so the bars and list are still composed after it.
        if (state.isProgress) BlankScreen()
        // In selection mode the title bar is replaced by SelectedAddressesBar; outside it, the top
        // bar's back arrow sends BaseModel.DefaultInstance as its navigation target.
        if (selectedAddresses.isNotEmpty()) {
            SelectedAddressesBar(
                state = state,
                events = events,
                navigationClicks = navigationClicks
            )
        } else {
            TopBar(
                title = stringResource(R.string.addresses_list_title),
                onBackClick = { navigationClicks(BaseModel.DefaultInstance) }
            )
        }
        // Entry order is fixed: the ItemClass progress and spacer entries, the two action rows,
        // another ItemClass spacer entry, then the saved-address section and the pin-address
        // section.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item(content = ItemClass.progressItem)
            item(content = ItemClass.spacer16Item)
            addActionItem(
                icon = Icons.Rounded.Home,
                textRes = R.string.addresses_list_add_new_address,
                onClick = AddAddressClickHandler(onSendAddAddress, navigationClicks)
            )
            addActionItem(
                icon = Icons.Rounded.Place,
                textRes = R.string.addresses_list_order_for_the_pin,
                onClick = PinOrderClickHandler(navigationClicks)
            )
            item(content = ItemClass.spacer24Item)
            // Both sections receive the same selection list, so one selection can span saved and
            // pin addresses; hasSelected here is recomputed to the same value as the local
            // hasSelected.
            addAddressHeader(
                titleRes = R.string.addresses_list_header,
                addresses = state.addresses,
                selectedAddresses = selectedAddresses,
                hasSelected = selectedAddresses.isNotEmpty(),
                onEvent = events
            )
            addAddressHeader(
                titleRes = R.string.addresses_list_header_pins,
                addresses = state.pinAddresses,
                selectedAddresses = selectedAddresses,
                hasSelected = selectedAddresses.isNotEmpty(),
                onEvent = events
            )
        }
    }
}

/**
 * Used by AddressListContent only when at least one address is selected; the left group holds the
 * close icon and the selected count, the right group the delete and edit icons.
 */
@Composable
fun SelectedAddressesBar(
    state: AddressesListState,
    events: (AddressAction) -> Unit,
    navigationClicks: (BaseModel) -> Unit,
) {
    // SpaceBetween pushes the two inner rows to opposite ends of the full-width bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(SearchDividerStyle.selectionBarBackground)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = 16.dp),
                        onClick = { events(AddressAction.Refresh) }
                    ),
                tint = Color.Black
            )
            Spacer(modifier = Modifier.width(24.dp))
            // The count placeholder is filled with the number of selected addresses, so with 3
            // selected the string shows 3.
            Text(
                text = stringResource(R.string.addresses_list_selected_count, state.addressesForEdit.size),
                color = SearchDividerStyle.selectionBarContent,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.family,
                textAlign = TextAlign.Center
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Delete depends only on the state's isTrashAvailable flag, not on how many addresses
            // are selected.
            if (state.isTrashAvailable) {
                Icon(
                    painterResource(id = R.drawable.ic_trash),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false, radius = 16.dp),
                            onClick = { events(AddressAction.Delete) }
                        ),
                    tint = Color.Black
                )
            }
            // Edit needs exactly one selected address; with two or more, both the icon and its
            // leading spacer are left out.
            if (state.addressesForEdit.size == 1) {
                Spacer(modifier = Modifier.width(24.dp))
                Icon(
                    painterResource(id = R.drawable.ic_edit),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false, radius = 16.dp),
                            onClick = {
                                state.addressesForEdit.firstOrNull()?.let {
                                    // Refresh is sent before the Edit navigation, which carries
                                    // the selected address's id and isVirtual flag; firstOrNull
                                    // above skips both if the list is empty by the time of the
                                    // click.
                                    events(AddressAction.Refresh)
                                    navigationClicks(NavigationTarget.Edit(it.id, it.isVirtual))
                                }
                            }
                        ),
                    tint = Color.Black
                )
            }
        }
    }
}
