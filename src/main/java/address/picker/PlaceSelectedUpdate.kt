/*
 * Writes a picked location and its label into the point's address details and clears the pending
 * new-pin values. It reads pointState from the view model's state rather than from the argument.
 */
package address.picker

import com.google.android.gms.maps.model.LatLng

class PlaceSelectedUpdate(
  private val viewModel: AddAddressViewModel,
  private val location: LatLng,
  private val query: String
) : (AddAddressState) -> AddAddressState {
  override fun invoke(state: AddAddressState): AddAddressState {

    return state.copy(
      pointState = viewModel.state.value.pointState.copy(
        addressState =
          viewModel.state.value.pointState.addressState.copy(
            placeDetails =
              viewModel.state.value.pointState.addressState.placeDetails.copy(
                latLng = location, label = query
              )
          ), newPinPlaceLatLng = null, newPinPlaceLabel = null
      )
    )
  }
}
