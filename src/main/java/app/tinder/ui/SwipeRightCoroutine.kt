/*
 * Moves the last pair whose offset is still zero off to the right with a 1200 ms tween, then shows
 * the product-added snackbar with the given message.
 */
package app.tinder.ui

import androidx.compose.animation.core.tween
import androidx.compose.material.ScaffoldState
import androidx.compose.ui.geometry.Offset
import app.processing2.ProductDisplayableItem
import app.ui.swipe.Direction
import app.ui.swipe.DragState
import kotlinx.coroutines.CoroutineScope

internal suspend fun swipeRightCoroutine(
    items: List<Pair<ProductDisplayableItem, DragState>>,
    scope: CoroutineScope,
    hostState: ScaffoldState,
    message: String,
) {
    items.reversed()
        .firstOrNull { (_, dragState) ->
            dragState.offsetAnimatable.value == Offset(0.0f, 0.0f)
        }?.second?.animateTo(Direction.RIGHT, tween(1200))
    // Called after the animation call returns. It also runs when no card was at rest and nothing
    // moved.
    showProductAddedSnackbar(scope, hostState, message)
}
