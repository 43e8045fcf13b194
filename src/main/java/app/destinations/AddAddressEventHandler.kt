/*
 * Turns the add-address flow's events into changes of the view model's Compose state, or into
 * coroutines launched with loader blocks. Each event is first split by its family (address search,
 * map commands, point fields, details route steps, load and save outcomes) and then by case, and
 * events with no case are ignored. State writes copy the nested state from the current value and
 * assign the whole object back. The only state kept across calls is a flag that
 * CurrentLocationClicked sets and the next NavigateTo consumes, so those two events must arrive in
 * that order. Several cases call invoke again to reuse another branch.
 */
package app.destinations

import address.picker.*
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.core.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers as d1_2
import address.picker.ViewState as AddAddressEvent
import androidx.compose.runtime.MutableState
import places.PlaceGeocoder

/**
 * Because it is a Function1, the handler can be passed wherever an event callback is taken.
 * Besides the view model, it holds only the flag below.
 */
internal class AddAddressEventHandler(
    private val receiver: AddAddressViewModel,
) : Function1<AddAddressEvent, Unit> {

    /** Set by "use my location"; the map step's first reported point then sends Locate. */
    private var locateOnMap = false

    /**
     * Reads selectedLocation and state once per call. Nested invoke calls read them again, and
     * each write goes through state.value, so later reads see it.
     */
    override fun invoke(event: AddAddressEvent) {
        val selectedLocation = receiver.selectedLocation
        val state = receiver.state
        when (event) {
            is AddressEvent -> {
                when (event) {
                    AddressEvent.ClearSuggestions ->
                        update(state, ClearSuggestionsUpdate)

                    is AddressEvent.SearchQueryChanged ->
                        receiver.onSearchQueryChanged(event.query)

                    is AddressEvent.PlaceSuggestionClicked -> {
                        val context = event.context
                        val suggestion = event.suggestion
                        // Without a house number the suggestion only fills the search field
                        if (!Regex("[0-9]").containsMatchIn(suggestion.displayableName)) {
                            // A name with no digit, e.g. "Main Street", is written into the search
                            // field with TextRange(11, 11). That collapsed selection puts the
                            // caret after the last character.
                            receiver.onSearchQueryChanged(
                                TextFieldValue(
                                    suggestion.displayableName,
                                    TextRange(suggestion.displayableName.length, suggestion.displayableName.length),
                                ),
                            )
                            // The loading indicator is switched on after the query is written.
                            // ShowSearchMode is the branch here that switches it off.
                            val currentState = state.value
                            state.value = currentState.copy(
                                searchState = currentState.searchState.copy(
                                    showLoading = true,
                                ),
                            )
                        } else {
                            // A name with any digit, e.g. "12 Main Street", is geocoded instead.
                            // The geocoder is built from the event's context the first time it is
                            // needed and reused afterwards. ReverseGeocodeRequested and NavigateTo
                            // use the same null check.
                            if (receiver.geocoder == null) {
                                receiver.geocoder = PlaceGeocoder(context)
                            }
                            // Launched in viewModelScope, so the search is cancelled along with
                            // the view model.
                            receiver.viewModelScope.launch(
                                block = GeocodeSearchLoader(
                                    viewModel = receiver,
                                    request = suggestion,
                                ),
                            )
                        }
                    }

                    // Only turns the loading indicator off and leaves the current step as it is.
                    AddressEvent.ShowSearchMode -> {
                        val currentState = state.value
                        state.value = currentState.copy(
                            searchState = currentState.searchState.copy(
                                showLoading = false,
                            ),
                        )
                    }

                    // ShowMapMode and DetailsClosed write the same change: the MAP step, flagged
                    // as reached from the search screen.
                    AddressEvent.ShowMapMode -> {
                        val currentState = state.value
                        state.value = currentState.copy(
                            stateType = AddAddressStep.MAP,
                            mapState = currentState.mapState.copy(
                                fromSearchScreen = true,
                            ),
                        )
                    }

                    AddressEvent.DetailsClosed -> {
                        val currentState = state.value
                        state.value = currentState.copy(
                            stateType = AddAddressStep.MAP,
                            mapState = currentState.mapState.copy(
                                fromSearchScreen = true,
                            ),
                        )
                    }

                    is AddressEvent.ReverseGeocodeRequested -> {
                        if (receiver.geocoder == null) {
                            receiver.geocoder = PlaceGeocoder(event.context)
                        }
                        // Only the point is stored here; this branch starts no lookup of its own.
                        selectedLocation.update { it.copy(first = event.latLng) }
                    }

                    // This runs in a scope built from d1_2.c rather than viewModelScope, so
                    // clearing the view model does not cancel it.
                    // "Use my location" also opens the map step, which locates the device once it
                    // has reported its starting point (see NavigateTo), so the pin goes there.
                    AddressEvent.CurrentLocationClicked -> {
                        // The permission loader is launched and not awaited, so the switch to the
                        // map below does not wait for it.
                        CoroutineScope(d1_2.IO).launch(
                            block = LocationPermissionLoader(receiver),
                        )
                        // Raised before ShowMapMode is dispatched, so it is already set when the
                        // map reports its first point.
                        locateOnMap = true
                        invoke(AddressEvent.ShowMapMode)
                    }

                    // Granted through the search step's request: as a tap with the grant.
                    AddressEvent.ConfirmPermission -> invoke(AddressEvent.CurrentLocationClicked)

                    // Starts the same loader as MapCommand.Locate.
                    AddressEvent.LocationPermissionRequested ->
                        receiver.viewModelScope.launch(
                            block = CurrentLocationLoader(receiver),
                        )

                    // The screens' save button asks for the same request as Failed below.
                    AddressEvent.Save -> invoke(AddAddressEvent.Failed.INSTANCE)

                    else -> {}
                }
            }

            is MapCommand -> {
                when (event) {
                    is MapCommand.NavigateTo -> {
                        if (receiver.geocoder == null) {
                            val context = event.context
                            receiver.geocoder = PlaceGeocoder(context)
                        }
                        // Stores the map's reported point in the first component of
                        // selectedLocation.
                        selectedLocation.update { it.copy(first = event.target) }
                        // After CurrentLocationClicked, the first NavigateTo stores its point,
                        // clears the flag and then sends Locate; later NavigateTo events only
                        // store their point. Clearing the flag before the nested call limits
                        // Locate to one dispatch per tap.
                        if (locateOnMap) {
                            locateOnMap = false
                            invoke(MapCommand.Locate)
                        }
                    }

                    MapCommand.Locate ->
                        receiver.viewModelScope.launch(
                            block = CurrentLocationLoader(receiver),
                        )

                    // Same permission loader as CurrentLocationClicked, but without the switch to
                    // the map step or the locate flag.
                    MapCommand.Refresh ->
                        CoroutineScope(d1_2.IO).launch(
                            block = LocationPermissionLoader(receiver),
                        )

                    MapCommand.Reset -> receiver.setLoading(false)

                    // Only launches PlaceDetailsLoader in viewModelScope; the branch changes no
                    // state itself.
                    MapCommand.Recenter ->
                        receiver.viewModelScope.launch(
                            block = PlaceDetailsLoader(receiver),
                        )

                    MapCommand.Dismiss ->
                        update(state, AddAddressDialogConsumedLambda(receiver))
                }
            }

            is FieldEvent -> {
                when (event) {
                    is FieldEvent.FieldChanged -> {
                        // Writes the floor of the point step's address. The details step's floor
                        // is written by RouteStep.FloorNumber instead.
                        val currentState = state.value
                        state.value = currentState.copy(
                            pointState = currentState.pointState.copy(
                                addressState = currentState.pointState.addressState.copy(
                                    floor = event.value,
                                ),
                            ),
                        )
                    }

                    FieldEvent.PinPlaceRequested -> {
                        val address = state.value
                        val newPinPlaceLatLng = address.pointState
                            .newPinPlaceLatLng
                        // Nothing happens while no new pin point is stored. A missing label
                        // becomes an empty query, so the point is still selected.
                        if (newPinPlaceLatLng != null) {
                            val newPinPlaceLabel = state.value.pointState.newPinPlaceLabel ?: ""
                            update(
                                state = state,
                                updater = PlaceSelectedUpdate(
                                    viewModel = receiver,
                                    location = newPinPlaceLatLng,
                                    query = newPinPlaceLabel,
                                ),
                            )
                        }
                    }

                    FieldEvent.PinPlaceCleared ->
                        update(state, ClearDetailsUpdate(receiver))
                }
            }

            is RouteStep -> {
                when (event) {
                    RouteStep.Ignored -> {
                        // Rebuilds the door-number field from the saved placeDetails.doorNo, with
                        // the caret at its end, replacing whatever the field holds; e.g. a saved
                        // "4B" gives TextRange(2, 2).
                        val currentState = state.value
                        val detailsState = currentState.detailsState
                        state.value = currentState.copy(
                            detailsState = detailsState.copy(
                                fieldState = detailsState.fieldState.copy(
                                    doorNo = TextFieldValue(
                                        state.value.detailsState.fieldState
                                            .placeDetails.doorNo,
                                        TextRange(
                                            state.value.detailsState.fieldState
                                                .placeDetails.doorNo.length,
                                            state.value.detailsState.fieldState
                                                .placeDetails.doorNo.length,
                                        ),
                                    ),
                                ),
                            ),
                        )
                    }

                    is RouteStep.DoorNumber -> {
                        val currentState = state.value
                        val detailsState2 = currentState.detailsState
                        // Writes the field value and placeDetails.doorNo together, which keeps the
                        // copy that Ignored restores from in step with the field.
                        state.value = currentState.copy(
                            detailsState = detailsState2.copy(
                                fieldState = detailsState2.fieldState.copy(
                                    doorNo = event.doorNo,
                                    placeDetails = state.value.detailsState
                                        .fieldState.placeDetails.copy(
                                            doorNo = event.doorNo.text,
                                        ),
                                ),
                            ),
                        )
                    }

                    is RouteStep.FloorNumber -> {
                        val currentState = state.value
                        val detailsState3 = currentState.detailsState
                        // Unlike DoorNumber, the floor is stored only in the field state, not in
                        // placeDetails.
                        state.value = currentState.copy(
                            detailsState = detailsState3.copy(
                                fieldState = detailsState3.fieldState.copy(
                                    floor = event.floorNo,
                                ),
                            ),
                        )
                    }

                    is RouteStep.Instructions -> {
                        val currentState = state.value
                        val detailsState4 = currentState.detailsState
                        // The instructions are stored under comments.
                        state.value = currentState.copy(
                            detailsState = detailsState4.copy(
                                fieldState = detailsState4.fieldState.copy(
                                    comments = event.instructions,
                                ),
                            ),
                        )
                    }
                }
            }

            is AddAddressEvent.Loaded ->
                receiver.viewModelScope.launch(
                    block = ModeChangeHandler(receiver),
                )

            is AddAddressEvent.Empty -> update(state, ShowMapModeUpdate)

            is AddAddressEvent.Failed -> {
                try {
                    // The step picks the payload. On DETAILS the details fields are converted with
                    // isVirtual = false; on every other step the point step's address is converted
                    // with isVirtual = true. Both conversions run inside receiver.run, with the
                    // view model as receiver.
                    val dto = if (state.value.stateType == AddAddressStep.DETAILS) {
                        receiver.run { state.value.detailsState.fieldState
                            .toAddressDto(isVirtual = false) }
                    } else {
                        receiver.run { state.value.pointState.addressState
                            .toAddressDto(isVirtual = true) }
                    }
                    // The request state changes only after the DTO is built. A conversion that
                    // throws leaves it untouched, and the exception goes to the error queue.
                    state.value = state.value.copy(
                        requestState = Transition2.Slide.INSTANCE,
                    )
                    // The try covers only building and launching; an exception thrown inside the
                    // launched fetch is not caught here.
                    receiver.viewModelScope.launch {
                        receiver.AddAddressFetchLambda(dto) }
                } catch (e: Exception) {
                    receiver.errorQueueRepository.addError(e)
                }
            }

            else -> {}
        }
    }
}

/** Writes the reducer's result over the state's current value. */
private fun <T> update(state: MutableState<T>, updater: (T) -> T) {
    state.value = updater(state.value)
}
