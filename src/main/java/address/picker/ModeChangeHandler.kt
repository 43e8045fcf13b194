package address.picker

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.core.update

class ModeChangeHandler(private val viewModel: AddAddressViewModel) {
  /**
   * Resets details and point state and returns to the search step.
   */
  object ClearSearchModeUpdate : (AddAddressState) -> AddAddressState {
    override fun invoke(state: AddAddressState): AddAddressState {
      return state.copy(
        detailsState = AddressUiState(),
        pointState = AddAddressPointState(),
        stateType = AddAddressStep.SEARCH
      )
    }
  }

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

  suspend operator fun invoke() {
    val currentState = viewModel.state.value
    // Adding starts a clean search; editing prefills the search with the current address.
    when (viewModel.addAddressType) {
      AddAddressType.SEARCH_ADD, AddAddressType.SELECTED_ADD -> {
        viewModel.state.update(ClearSearchModeUpdate)
      }
      AddAddressType.SEARCH_EDIT, AddAddressType.SELECTED_EDIT -> {
        // Falls back to the place name when the displayed primary text is null.
        val text = currentState.detailsState.displayable.primaryText
        viewModel.state.update(SetSearchQueryUpdate(viewModel,
          text ?: currentState.detailsState.fieldState.placeDetails.name))
      }
      else -> Unit
    }
  }
}
