package app.product

// Basket update for a product action
class ProductCartAdder(
    private val viewModel: ProductDetailViewModel,
    private val action: ProductEvent
) {

    suspend fun add() {
        (action as SubtractProduct).let {
            viewModel.removeFromBasketInteractor.addItem(
                ean = it.ean,
                productPrice = it.price,
                productTitle = it.title,
                sourceInfo = it.sourceInfo
            )
        }
    }

}
