/*
 * Reducer that stores the given place details in the details field state and marks it complete;
 * detailsState is copied from the view model's current state, but fieldState from the argument.
 */
package address.picker

import app.places.PlaceDetails

internal class AddAddressPlaceDetailsLambda(
    private val viewModel: AddAddressViewModel,
    private val placeDetails: PlaceDetails
) : Function1<AddAddressState, AddAddressState> {
    override fun invoke(it: AddAddressState): AddAddressState {
        return it.copy(
            detailsState = viewModel.state.value.detailsState.copy(
                fieldState = it.detailsState.fieldState.copy(
                    placeDetails = placeDetails,
                    isComplete = true
                )
            )
        )
    }
}
