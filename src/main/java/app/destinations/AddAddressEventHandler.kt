package app.destinations

import address.picker.*
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.core.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import qx.d1_2

/**
 * Handles every add-address event against the view model's state; most branches copy the state and
 * write it back whole.
 */
internal class AddAddressEventHandler(
    private val receiver: AddAddressViewModel,
) : Function1<AddAddressEvent, Unit> {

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
                        if (!Regex("[0-9]").containsMatchIn(suggestion.text)) {
                            receiver.onSearchQueryChanged(
                                TextFieldValue(
                                    suggestion.text,
                                    TextRange(suggestion.text.length, suggestion.text.length),
                                ),
                            )
                            val currentState = state.value
                            state.value = currentState.copy(
                                searchState = currentState.searchState.copy(
                                    showLoading = true,
                                ),
                            )
                        } else {
                            // The geocoder is created lazily on first use from the event's context
                            // and then reused for later events.
                            if (receiver.geocoder == null) {
                                receiver.geocoder = PlaceGeocoder(context)
                            }
                            // Geocoding runs in the view model scope, so it is cancelled when the
                            // view model is cleared.
                            receiver.viewModelScope.launch(
                                block = GeocodeSearchLoader(
                                    receiver = receiver,
                                    suggestion = suggestion,
                                ),
                            )
                        }
                    }

                    AddressEvent.ShowSearchMode -> {
                        val currentState = state.value
                        state.value = currentState.copy(
                            searchState = currentState.searchState.copy(
                                showLoading = false,
                            ),
                        )
                    }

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
                        // Only the first element of the selected pair changes; the second is kept
                        // as it is.
                        selectedLocation.update { it.copy(first = event.latLng) }
                    }

                    // This runs in a scope built from d1_2.c rather than viewModelScope, so
                    // clearing the view model does not cancel it.
                    AddressEvent.CurrentLocationClicked ->
                        CoroutineScope(d1_2.c).launch(
                            block = LocationPermissionLoader(receiver),
                        )

                    AddressEvent.LocationPermissionRequested ->
                        receiver.viewModelScope.launch(
                            block = CurrentLocationLoader(receiver),
                        )
                }
            }

            is MapCommand -> {
                when (event) {
                    is MapCommand.NavigateTo -> {
                        // Same lazy geocoder setup as a reverse geocode request, so either event
                        // can come first.
                        if (receiver.geocoder == null) {
                            val context = event.context
                            receiver.geocoder = PlaceGeocoder(context)
                        }
                        selectedLocation.update { it.copy(first = event.latLng) }
                    }

                    MapCommand.Locate ->
                        receiver.viewModelScope.launch(
                            block = CurrentLocationLoader(receiver),
                        )

                    // Same permission loader and scope as a current-location click.
                    MapCommand.Refresh ->
                        CoroutineScope(d1_2.c).launch(
                            block = LocationPermissionLoader(receiver),
                        )

                    MapCommand.Reset -> receiver.setLoading(false)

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
                        val currentState = state.value
                        state.value = currentState.copy(
                            addressState = currentState.addressState.copy(
                                fieldState = currentState.addressState.fieldState.copy(
                                    floor = event.value,
                                ),
                            ),
                        )
                    }

                    FieldEvent.PinPlaceRequested -> {
                        val address = state.value
                        val newPinPlaceLatLng = address.addressState
                            .newPinPlaceLatLng
                        // Without a pinned position nothing happens; a missing label becomes an
                        // empty string.
                        if (newPinPlaceLatLng != null) {
                            val newPinPlaceLabel = state.value.addressState.newPinPlaceLabel ?: ""
                            update(
                                state = state,
                                updater = PlaceSelectedUpdate(
                                    receiver = receiver,
                                    newPinPlaceLatLng = newPinPlaceLatLng,
                                    newPinPlaceLabel = newPinPlaceLabel,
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
                    // Resets the text field to the stored instructions, with the cursor placed
                    // after the last character.
                    RouteStep.Ignored -> {
                        val currentState = state.value
                        val detailsState = currentState.detailsState
                        state.value = currentState.copy(
                            detailsState = detailsState.copy(
                                fieldState = detailsState.fieldState.copy(
                                    text = TextFieldValue(
                                        state.value.detailsState.fieldState
                                            .placeDetails.instructions,
                                        TextRange(
                                            state.value.detailsState.fieldState
                                                .placeDetails.instructions.length,
                                            state.value.detailsState.fieldState
                                                .placeDetails.instructions.length,
                                        ),
                                    ),
                                ),
                            ),
                        )
                    }

                    is RouteStep.DoorNumber -> {
                        val currentState = state.value
                        val detailsState2 = currentState.detailsState
                        // The door number sets both the field text and the street of the place
                        // details, so the two stay equal.
                        state.value = currentState.copy(
                            detailsState = detailsState2.copy(
                                fieldState = detailsState2.fieldState.copy(
                                    text = event.doorNo,
                                    placeDetails = state.value.detailsState
                                        .fieldState.placeDetails.copy(
                                            street = event.doorNo.text,
                                        ),
                                ),
                            ),
                        )
                    }

                    is RouteStep.FloorNumber -> {
                        val currentState = state.value
                        val detailsState3 = currentState.detailsState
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
                        state.value = currentState.copy(
                            detailsState = detailsState4.copy(
                                fieldState = detailsState4.fieldState.copy(
                                    instructions = event.instructions,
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
                // The details step edits an existing address (isCreation false); any other step
                // creates a new one.
                try {
                    val dto = if (state.value.stateType == AddAddressStep.DETAILS) {
                        toAddressDto(
                            fieldState = state.value.detailsState.fieldState,
                            isCreation = false,
                        )
                    } else {
                        toAddressDto(
                            fieldState = state.value.addressState.fieldState,
                            isCreation = true,
                        )
                    }
                    // The request state is set before the launch, so the slide transition shows
                    // while the request runs.
                    state.value = state.value.copy(
                        requestState = Transition2.Slide,
                    )
                    receiver.viewModelScope.launch(
                        block = AddAddressFetchLambda(receiver, dto),
                    )
                } catch (e: Exception) {
                    receiver.errorQueueRepository.handleError(e)
                }
            }

            else -> {}
        }
    }
}
