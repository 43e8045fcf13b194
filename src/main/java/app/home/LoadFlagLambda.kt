/*
 * Copies each count from the checkout flow into uiState as chipTime.
 */
package app.home

import app.core.update
import kotlinx.coroutines.flow.collectLatest

class LoadFlagLambda(
  private val viewModel: BasketViewModel
) {
  suspend operator fun invoke() {
    viewModel.checkoutFlowFactory.buildCheckoutFlow()
      .collectLatest { count ->
        viewModel.uiState.update {
          // Only chipTime changes; every other UI field is kept.
          copy(chipTime = count)
        }
      }
  }
}
