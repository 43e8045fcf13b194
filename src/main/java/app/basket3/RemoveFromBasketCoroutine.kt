package app.basket3

import app.analytics3.Outcome

internal suspend fun BasketViewModel.RemoveFromBasketCoroutine(
    event: BasketEvent.RemoveFromBasket
) {
    // Removal always reports Outcome.Unauthorized, whatever the event holds.
    removeFromBasketInteractor(
        event.productId,
        event.quantity,
        event.productName,
        source = Outcome.Unauthorized
    )
}
