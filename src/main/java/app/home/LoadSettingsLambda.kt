/*
 * Copies each value from the basket state flow into uiState.syneTorAvailability, leaving every
 * other field unchanged, for as long as the caller keeps collecting.
 */
package app.home

import kotlinx.coroutines.flow.collectLatest

class LoadSettingsLambda(
  private val viewModel: BasketViewModel
) {

  suspend operator fun invoke() {

    viewModel.basketStateFlowFactory.createStateFlow()
      .collectLatest { syneTorOpeningState ->
        viewModel.uiState.value = viewModel.uiState.value.copy(
          syneTorAvailability = syneTorOpeningState
        )
      }
  }
}
