/*
 * Passes the EAN, price, title and source info of a SubtractProduct action to the basket
 * interactor's addItem.
 */
package app.product

// Basket update for a product action
internal class ProductCartAdder(
    private val viewModel: ProductDetailViewModel,
    private val action: ProductEvent
) {

    /**
     * Requires action to be SubtractProduct; otherwise the cast throws ClassCastException.
     */
    suspend fun add() {
        (action as ProductEvent.SubtractProduct).let {
            viewModel.removeFromBasketInteractor.addItem(
                ean = it.ean,
                price = it.price,
                title = it.title,
                itemSource = it.sourceInfo
            )
        }
    }

}
