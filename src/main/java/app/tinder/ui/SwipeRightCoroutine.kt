package app.tinder.ui

import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import app.processing2.ProductDisplayableItem
import app.ui.swipe.Direction
import app.ui.swipe.DragState
import cx.o_2
import kotlinx.coroutines.CoroutineScope
import m0.p6_2

/**
 * The added message is shown after the swipe animation finishes, and even when no resting card was
 * found.
 */
internal suspend fun swipeRightCoroutine(
    items: List<Pair<ProductDisplayableItem, DragState>>,
    scope: CoroutineScope,
    hostState: p6_2,
    message: String,
) {
    o_2.a0(items)
        .firstOrNull { (_, dragState) ->
            dragState.offsetAnimatable.value == Offset(0.0f, 0.0f)
        }?.second?.animateTo(Direction.RIGHT, tween(1200))
    showProductAddedMessage(scope, hostState, message)
}
