/*
 * Extends the swipe view model with a suspending step that passes a basket addition, with its
 * analytics context, to the basket interactor that also checks the address.
 */
package app.recommendations

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource

internal suspend fun TinderViewModel.addToBasketCoroutine(
    productId: String,
    price: Float,
    title: String,
    screenName: AnalyticsScreenEvent,
    addedFrom: ProductListSource,
    itemSource: Outcome,
    itemListName: String,
) {
    // Suspends until the interactor returns.
    addProductToBasketWithSafetyAddressCheckInteractor.addProductToBasket(
        productId = productId,
        quantity = price,
        sku = title,
        screenName = screenName,
        addedFrom = addedFrom,
        itemSource = itemSource,
        basketCustomer = itemListName
    )
}
