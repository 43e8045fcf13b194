/*
 * Splits the label of the map's current place details into a title and a subtitle, then switches
 * to the DETAILS step with the details view marked as loading.
 */
package address.picker

import kotlinx.coroutines.CoroutineScope
import delivery.address.AddressDisplayable

class PlaceDetailsLoader(private val viewModel: AddAddressViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val placeDetails = viewModel.state.value.mapState.placeDetails
    // The first address part is the primary line, the remaining parts form the secondary line
    val addressParts = placeDetails.label.split(", ")
    val label = if (addressParts.isNotEmpty()) {
      // For the label "A, B, C" the title is "A" and the subtitle is "B, C", because joinToString
      // separates with ", " by default.
      AddressDisplayable(title = addressParts.first(), subtitle = addressParts.drop(1).joinToString())
    } else {
      AddressDisplayable()
    }
    // Both detailsState and pointState are rebuilt from the same place details, which discards
    // their other fields.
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
