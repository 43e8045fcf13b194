package app.destinations

import address.AddressPicker
import address.AddressScreen
import address.Content
import address.LocationPickerScreen
import address.picker.AddAddressStep
import address.picker.AddAddressViewModel
import address.picker.Transition2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.base.BaseModel
import app.places.PlaceDetails
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * The add-address screen: the step the view model is on (search, map, details or pin), each
 * sending its events to [AddAddressEventHandler]. Once the address is saved, or the edited one
 * is gone (Scale), the screen leaves through [navigationClicks].
 */
@Composable
fun AddAddressContent(
    viewModel: AddAddressViewModel,
    navigationClicks: (BaseModel) -> Unit,
    fromOnboarding: Boolean = false,
) {
    val events = remember(viewModel) { AddAddressEventHandler(viewModel) }
    // The map follows the selected point once one is known.
    val currentLocation = remember(viewModel) {
        viewModel.selectedLocation
            .filter { it.first != null }
            .map { Pair(it.first!!, it.second ?: PlaceDetails.EMPTY) }
    }
    val state = viewModel.state.value
    LaunchedEffect(state.requestState) {
        if (state.requestState == Transition2.Scale.INSTANCE) navigationClicks(BaseModel.DefaultInstance)
    }
    when (state.stateType) {
        AddAddressStep.SEARCH -> Content(state.searchState, fromOnboarding, navigationClicks, events)
        AddAddressStep.MAP -> LocationPickerScreen(
            state.mapState, state.mapState.fromSearchScreen, currentLocation, navigationClicks, events,
        )
        AddAddressStep.DETAILS -> AddressScreen(state.detailsState, events, fromOnboarding, navigationClicks)
        AddAddressStep.POINT_DETAILS -> AddressPicker(state.pointState, events, fromOnboarding, navigationClicks)
    }
}
