/*
 * Clears the new pin's location and label, taking pointState from the view model's state rather
 * than the argument.
 */
package address.picker

class ClearDetailsUpdate(
  private val viewModel: AddAddressViewModel
) : (AddAddressState) -> AddAddressState {
  override fun invoke(state: AddAddressState): AddAddressState {
    return state.copy(
      pointState = viewModel.state.value.pointState.copy(
        newPinPlaceLatLng = null, newPinPlaceLabel = null
      )
    )
  }
}
