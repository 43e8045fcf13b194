/*
 * Passes a subtract event's ean, price and title to the basket interactor, tagged
 * Outcome.Unauthorized.
 */
package app.basket3

import app.analytics3.Outcome

internal suspend fun BasketViewModel.RemoveFromBasketCoroutine(
    event: PromoState.SubtractProduct
) {
    removeFromBasketInteractor.addItem(
        event.ean,
        event.price,
        event.title,
        itemSource = Outcome.Unauthorized
    )
}
