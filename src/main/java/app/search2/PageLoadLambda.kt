/*
 * Adds the product described by an AddProduct action to the basket through
 * removeFromBasketInteractor.addItem.
 */
package app.search2

class PageLoadLambda(

    private val viewModel: SearchViewModel,
    private val params: SearchAction

) {

    suspend operator fun invoke() {

        // params must be SearchAction.AddProduct, because any other action throws
        // ClassCastException here.
        viewModel.removeFromBasketInteractor.addItem(

            (params as SearchAction.AddProduct).ean,

            params.weight,

            params.title,

            itemSource = params.sourceInfo
        )
    }
}
