/*
 * Passes one product's ean, price and title to the deals view model's
 * removeFromBasketInteractor.addItem, with the item source set to Outcome.Loading.
 */
package app.deals

import app.analytics3.Outcome

class RemoveProductFromBasketAction(
    private val viewModel: HomeViewModel,
    private val productEan: String,
    private val productPrice: Float,
    private val productTitle: String,
) {
    suspend operator fun invoke() {
        viewModel.removeFromBasketInteractor.addItem(
            ean = productEan,
            price = productPrice,
            title = productTitle,
            itemSource = Outcome.Loading
        )
    }
}
