/*
 * Handles the subtract button in the same way as the add path. Age-restricted products, unless the
 * verification state reports isReset, emit a failure wrapping Action.SubtractProduct marked
 * Unauthorized; otherwise PromoState.SubtractProduct is emitted at once.
 */
package app.addresses.ui

import app.actions.Action
import app.analytics3.Outcome
import app.basket3.PromoProductsState
import app.basket3.PromoState
import app.actions.isReset
import app.processing2.ProductDisplayableItem

internal class ProductSelectAction(
    private val product:ProductDisplayableItem,
    private val screenState: PromoProductsState,
    private val onEvent: (PromoState) -> Unit,
) :()->Unit{
    override fun invoke() {
        // Unlike the add path, the Action here sets no analytics source or addedFrom, only ean,
        // title, price and sourceInfo.
        val verifyAge = product.verifyAge && !screenState.ageVerificationState.isReset()
        onEvent(
            if (verifyAge) {
                PromoState.Failure(
                    Action.SubtractProduct(
                        ean = product.ean,
                        title = product.title,
                        price = product.price,
                        sourceInfo = Outcome.Unauthorized
                    )
                )
            } else {
                PromoState.SubtractProduct(
                    ean = product.ean,
                    title = product.title,
                    price = product.price
                )
            }
        )
    }
}
