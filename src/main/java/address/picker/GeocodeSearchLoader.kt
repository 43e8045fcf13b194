/*
 * Resolves a chosen place suggestion to place details and moves the picker to the next step. The
 * geocoder is tried first. If it returns null, the first search result is fetched through the
 * places helper, and after that the stored search details are used.
 */
package address.picker

import kotlinx.coroutines.CoroutineScope
import app.places.PlaceSuggestion

class GeocodeSearchLoader(
  private val viewModel: AddAddressViewModel, private val request: PlaceSuggestion
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    var placeDetails = viewModel.geocoder!!.geocodeSuggestion(request)
    if (placeDetails == null) {
      viewModel.state.value.searchState.run {
        val query = query.text
        val queryResult = queryResult
        // The first suggestion is used only when the query has non-blank text and results exist.
        val selectedSuggestion = if (query.isNotBlank() && queryResult.isNotEmpty()) {
          queryResult.firstOrNull()
        } else {
          null
        }
        placeDetails = selectedSuggestion?.let { suggestion ->
          viewModel.placesHelper.fetchDetails(suggestion.placeId, request)
        } ?: viewModel.state.value.searchState.placeDetails
      }
    }
    // Both fallbacks above end in a stored value, so a place is always found here.
    val foundPlace = placeDetails!!
    viewModel.state.value = viewModel.state.value.let {
      // A search that starts at SEARCH goes to DETAILS, and any other step goes to POINT_DETAILS
      // with new point and map details.
      if (it.stateType == AddAddressStep.SEARCH) {
        it.copy(
          detailsState = AddressUiState(
            fieldState = it.detailsState.fieldState.copy(placeDetails = foundPlace)
          ), stateType = AddAddressStep.DETAILS
        )
      } else {
        it.copy(pointState = AddAddressPointState(FieldState(placeDetails = foundPlace)),
          mapState = it.mapState.copy(placeDetails = foundPlace), stateType =
            AddAddressStep.POINT_DETAILS)
      }
    }
  }
}
