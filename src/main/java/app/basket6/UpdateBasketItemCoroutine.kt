/*
 * Passes a product id, amount and reference to removeFromBasketInteractor.addItem, always tagging
 * the item source as Outcome.Loading.
 */
package app.basket6

import app.analytics3.Outcome

class UpdateBasketItemCoroutine(
    private val viewModel: BasketViewModel,
    private val productId: String,
    private val amount: Float,
    private val reference: String
) {
    suspend operator fun invoke() {
        viewModel.removeFromBasketInteractor.addItem(
            productId,
            amount,
            reference,
            itemSource = Outcome.Loading
        )
    }
}
