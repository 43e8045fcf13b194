/*
 * Resets or prefills the search screen according to the view model's address type and writes the
 * result straight into the view model's state. SEARCH and ADD_POINT clear the details and point
 * state. DETAILS and POINT seed the query from the current address. Both paths end on the SEARCH
 * step, and other types leave the state unchanged.
 */
package address.picker

import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.core.update
import app.destinations.AddAddressDestination.AddressType

class ModeChangeHandler(private val viewModel: AddAddressViewModel) : suspend (CoroutineScope) -> Unit {
  object ClearSearchModeUpdate : (AddAddressState) -> AddAddressState {
    override fun invoke(state: AddAddressState): AddAddressState {
      return state.copy(
        detailsState = AddressUiState(),
        pointState = AddAddressPointState(),
        stateType = AddAddressStep.SEARCH
      )
    }
  }

  /**
   * Builds searchState from the view model's state, not from the state passed in.
   */
  class SetSearchQueryUpdate(
    private val viewModel: AddAddressViewModel,
    private val query: String
  ) : (AddAddressState) -> AddAddressState {
    override fun invoke(state: AddAddressState): AddAddressState {
      return state.copy(
        searchState = viewModel.state.value.searchState.copy(
          query = query.run { TextFieldValue(this, TextRange(length, length)) }
        ),
        stateType = AddAddressStep.SEARCH
      )
    }

  }

  override suspend fun invoke(scope: CoroutineScope) {
    val currentState = viewModel.state.value
    when (viewModel.addAddressType) {
      AddressType.SEARCH, AddressType.ADD_POINT -> {
        viewModel.state.value = ClearSearchModeUpdate(currentState)
      }
      AddressType.DETAILS, AddressType.POINT -> {
        // Uses the displayable title first and falls back to the place's primary name when the
        // title is null.
        val text = currentState.detailsState.displayable.title
        viewModel.state.value = (SetSearchQueryUpdate(viewModel,
          text ?: currentState.detailsState.fieldState.placeDetails.primaryName))(currentState)
      }
      else -> Unit
    }
  }
}
