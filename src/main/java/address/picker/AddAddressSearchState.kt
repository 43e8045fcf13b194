/*
 * Search-step state that starts with an empty query and no results; AddAddressSearchResultsLambda
 * replaces queryResult when suggestions arrive.
 */
package address.picker

import androidx.compose.ui.text.input.TextFieldValue
import app.places.PlaceDetails
import app.places.PlaceSuggestion

data class AddAddressSearchState(
    val query: TextFieldValue = TextFieldValue(""),
    val queryResult: List<PlaceSuggestion> = emptyList(),
    val placeDetails: PlaceDetails = PlaceDetails.EMPTY,
    val showNoBuildingNumberPopUp: Boolean = false,
    val showLoading: Boolean = false
)
