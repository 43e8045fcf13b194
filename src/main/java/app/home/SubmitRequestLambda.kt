/*
 * Re-adds an optional basket item through the view model's item adder, tagged with a cancelled
 * outcome, and reports any Exception. Afterwards the progress flag and the pending freebie removal
 * are cleared whether or not the add succeeded.
 */
package app.home

import app.analytics3.ItemInBasketDisplayable
import app.analytics3.Outcome

class SubmitRequestLambda(
    private val item: ItemInBasketDisplayable?,
    private val viewModel: BasketViewModel,
) {
    suspend operator fun invoke() {
        try {
            try {
                // A null item skips the add, yet the finally block still runs.
                item?.let { inBasket ->
                    viewModel.basketItemAdder.addItem(
                        ean = inBasket.ean,
                        price = inBasket.price,
                        title = inBasket.title,
                        itemInBasketId = inBasket.itemInBasketId,
                        itemSource = Outcome.Cancelled,
                        skipQueue = false,
                    )
                }
            } catch (exception: Exception) {
                viewModel.reportError(exception)
            }
        } finally {
            viewModel.clearProgressFlag()
            viewModel.uiState.value = viewModel.uiState.value.copy(freebieToRemove = null)
        }
    }
}
