/*
 * Builds the basket progress-bar steps from the repository's delivery fee steps, appends one EXTRA
 * step per basket threshold, and writes the list into the view model's uiState. Any exception is
 * passed to reportError, and the state is then left unchanged.
 */
package app.home

import app.basket5.BasketProgressBarStep
import app.basket5.BasketStepType

class BasketStepsUpdater(
    private val viewModel: BasketViewModel
) {
    /**
     * Loads the delivery fee steps and appends an extra step for each of the basket's thresholds.
     */
    suspend fun update() {
        try {
            val deliveryFees = viewModel.basketRepositoryHolder.basketRepository.getDeliveryFees(true)

            val steps = deliveryFees.toMutableList()

            val availableThresholds = viewModel.uiState.value.basket?.availableThresholds ?: emptyList()
            val freeShippingThreshold = viewModel.uiState.value.basket?.freeShippingThreshold

            // Drop the last step when it has no fee
            if (steps.last().fee == 0.0) {
                // If the fee list is empty, last() throws before this point, and the catch below
                // reports the error.
                steps.remove(steps.last())
            }
            // Each threshold becomes a range that ends at its own value. The first starts at
            // freeShippingThreshold, or 0.0 when there is none, and later ones start at the
            // previous threshold. For example, free shipping 100 with thresholds [150, 200] gives
            // 100–150 and 150–200. sortKey continues from the current list size.
            availableThresholds.forEachIndexed { index, fee ->
                if (index == 0) {
                    steps.add(
                        BasketProgressBarStep(
                            fee = -1.0,
                            valueFrom = freeShippingThreshold?.toDouble() ?: 0.0,
                            valueTo = fee.toDouble(),
                            sortKey = steps.size + 1,
                            type = BasketStepType.EXTRA
                        )
                    )
                } else {
                    steps.add(
                        BasketProgressBarStep(
                            fee = -1.0,
                            sortKey = steps.size + 1,
                            valueFrom = availableThresholds[index - 1].toDouble(),
                            valueTo = fee.toDouble(),
                            type = BasketStepType.EXTRA
                        )
                    )
                }
            }

            viewModel.uiState.value = viewModel.uiState.value.copy(steps = steps)

        } catch (e: Exception) {
            viewModel.reportError(e)
        }
    }
}
