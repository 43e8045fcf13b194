/*
 * A reducer that fills the state's cydeRaNumber from the current basket's cydeRaPromotion and
 * resets cydeRaError to CardType.NONE.
 */
package app.home

import app.cydera.CydeRaState
import app.cydera.CardType

class TitleMapper(private val owner: BasketViewModel) : (CydeRaState) -> CydeRaState {
    override fun invoke(state: CydeRaState): CydeRaState {
        val basketItemError = state
        val pickOrDeliverItemError = owner.uiState.value.basket?.cydeRaPromotion
        // This is null when the basket, its promotion or the number is missing, and in that case
        // any number already in the state is cleared.
        val itemError =
            pickOrDeliverItemError
                ?.cydeRaNumber
        val quantityItemError = CardType.NONE
        val enrichedBasket = basketItemError.copy(cydeRaNumber = itemError, cydeRaError = quantityItemError)
        return enrichedBasket
    }
}
