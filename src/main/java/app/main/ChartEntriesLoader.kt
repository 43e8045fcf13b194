/*
 * Builds the basket progress bar steps from the delivery fee steps plus one EXTRA step per
 * available threshold, then stores them in the basket state. Any exception, including one from an
 * empty fee list, is put on the error queue and the state stays unchanged.
 */
package app.main

import app.basket5.BasketProgressBarStep
import app.basket5.BasketStepType

class ChartEntriesLoader(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke(){
        try {
            val basketProgressBarSteps = viewModel.getDeliveryFeesInteractor.basketRepository.getDeliveryFees(true).toMutableList()

            val availableThresholds = viewModel.basketState.value.basket?.availableThresholds.orEmpty()
            val freeShippingThreshold = viewModel.basketState.value.basket?.freeShippingThreshold

            // last() throws on an empty list. That exception is caught below and queued like any
            // other failure.
            if (basketProgressBarSteps.last().fee == 0.0) {
                // remove() deletes the first step equal to the last one, so a trailing zero-fee
                // step is dropped.
                basketProgressBarSteps.remove(basketProgressBarSteps.last())
            }

            // One extra step per threshold, each starting where the previous one ends
            for (thresholdIndex in availableThresholds.indices) {
                val threshold = availableThresholds[thresholdIndex].toFloat()

                // With free shipping threshold 100 and thresholds [150, 200], the added steps span
                // 100 to 150 and 150 to 200; a null free shipping threshold makes the first span
                // start at 0.
                if (thresholdIndex == 0) {
                    // size + 1 is read before the add, so it equals the new step's 1-based
                    // position in the list.
                    basketProgressBarSteps.add(
                        BasketProgressBarStep(
                            -1.0,
                            basketProgressBarSteps.size + 1,
                            freeShippingThreshold?.toDouble() ?: 0.0,
                            threshold.toDouble(),
                            type = BasketStepType.EXTRA
                        )
                    )
                } else {
                    basketProgressBarSteps.add(
                        BasketProgressBarStep(
                            -1.0,
                            basketProgressBarSteps.size + 1,
                            availableThresholds[thresholdIndex - 1].toDouble(),
                            threshold.toDouble(),
                            type = BasketStepType.EXTRA
                        )
                    )
                }
            }

            // copy() keeps the other basket fields and sets one new state value carrying the
            // steps.
            viewModel.basketState.value = viewModel.basketState.value.copy(basketProgressSteps = basketProgressBarSteps)
        } catch (e: Exception) {
            viewModel.errorQueueRepository.add(e)
        }
    }
}
