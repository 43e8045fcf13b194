package app.recommendations

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource

/**
 * Forwards the event's analytics fields unchanged to the basket interactor alongside the product
 * details.
 */
internal suspend fun TinderViewModel.addToBasketCoroutine(
    productId: String,
    price: Float,
    title: String,
    screenName: AnalyticsScreenEvent,
    addedFrom: ProductListSource,
    itemSource: Outcome,
    itemListName: String,
) {
    addProductToBasketInteractor.addProductToBasket(
        productId = productId,
        price = price,
        title = title,
        screenName = screenName,
        addedFrom = addedFrom,
        itemSource = itemSource,
        itemListName = itemListName
    )
}
