package address.picker

import delivery.address.AddressDisplayable

class PlaceDetailsLoader(private val viewModel: AddAddressViewModel) {
  suspend operator fun invoke() {
    val placeDetails = viewModel.state.value.mapState.placeDetails
    // The first address part is the primary line, the remaining parts form the secondary line
    val addressParts = placeDetails.formattedAddress.split(", ")
    // split always returns at least one element, so this branch is always taken; an empty address
    // yields an empty primary text.
    val label = if (addressParts.isNotEmpty()) {
      AddressDisplayable(primaryText = addressParts.first(), secondaryText = addressParts.drop(1).joinToString(), showPrimaryText = true)
    } else {
      AddressDisplayable()
    }
    // Replaces both the details state and the point state with fresh ones built from the map's
    // place details, then moves to the details step.
    viewModel.state.value = viewModel.state.value.let {
      it.copy(
        detailsState = AddressUiState(
          fieldState = FieldState(placeDetails = placeDetails),
          displayable = label,
          viewLoading = true
        ), pointState = AddAddressPointState(FieldState(placeDetails = placeDetails)), stateType =
          AddAddressStep.DETAILS
      )
    }
  }
}
