/*
 * Replaces the search results in the view model's state with the given suggestions, keeping every
 * other field.
 */
package address.picker

import app.places.PlaceSuggestion

internal suspend fun AddAddressViewModel.AddAddressSearchResultsLambda(results: List<PlaceSuggestion>) {
    state.value = state.value.copy(
        searchState = state.value.searchState.copy(
            queryResult = results
        )
    )
}
