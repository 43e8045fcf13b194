package app.home

import kotlinx.coroutines.flow.collectLatest

class LoadSettingsLambda(
  private val viewModel: BasketViewModel
) {

  suspend operator fun invoke() {

    // Each emitted opening state replaces openingState in the UI state; older pending emissions
    // are dropped.
    tx.x_2(viewModel.dsOpeningInfo.createStateFlow())
      .collectLatest { syneTorOpeningState ->
        viewModel.uiState.value = viewModel.uiState.value.copy(
          openingState = syneTorOpeningState
        )
      }
  }
}
