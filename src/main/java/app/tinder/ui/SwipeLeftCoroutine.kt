/*
 * Moves one card off to the left with a 1200 ms tween, chosen from the product and drag-state
 * pairs.
 */
package app.tinder.ui

import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import app.processing2.ProductDisplayableItem
import app.ui.swipe.Direction
import app.ui.swipe.DragState

internal suspend fun swipeLeftCoroutine(items: List<Pair<ProductDisplayableItem, DragState>>) {
    // Searching the reversed list picks the last pair whose offset is still zero; if none is at
    // rest, nothing animates.
    items.reversed()
        .firstOrNull { (_, dragState) ->
            dragState.offsetAnimatable.value == Offset(0.0f, 0.0f)
        }?.second?.animateTo(Direction.LEFT, tween(1200))
}
