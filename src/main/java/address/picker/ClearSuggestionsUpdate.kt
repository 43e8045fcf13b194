/*
 * Resets the search to an empty query, with the cursor at zero, and drops all suggestions, leaving
 * the other state as it was.
 */
package address.picker

import androidx.compose.ui.text.input.TextFieldValue

object ClearSuggestionsUpdate : (AddAddressState) -> AddAddressState {
  override fun invoke(state: AddAddressState): AddAddressState {
    return state.copy(
      searchState = state.searchState.copy(
        query = TextFieldValue(),
        queryResult = listOf(),
      )
    )
  }
}
