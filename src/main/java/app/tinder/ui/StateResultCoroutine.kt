/*
 * When the drag state's current direction is non-null, sends one AddProductToBasket event with the
 * product's id, EAN, price, title, Outcome.Unauthorized and that direction. A null direction sends
 * nothing.
 */
package app.tinder.ui

import app.analytics3.Outcome
import app.processing2.ProductDisplayableItem
import app.recommendations.RecommendationsTinderEvent
import app.ui.swipe.DragState

internal suspend fun stateResultCoroutine(
    stateHolder: DragState,
    onResult: (RecommendationsTinderEvent) -> Unit,
    badge: ProductDisplayableItem,
) { stateHolder.currentDirection.value?.let { onResult.invoke(RecommendationsTinderEvent.AddProductToBasket(badge.remoteId, badge.ean, badge.price, badge.title, Outcome.Unauthorized, it)) } }
