/*
 * Turns one drag into a swipe outcome: the drag is added to the card's current offset and clamped
 * to the state's limits, a right swipe, left swipe or reset is reported, and the card then
 * animates to that point.
 */
package app.swipe

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import app.ui.swipe.Direction
import app.ui.swipe.DragState

suspend fun swipeFlingCoroutine(
    swipeState: DragState,
    dragAmount: Offset,
    onSwiped: (Direction) -> Unit,
    onReset: () -> Unit,
    resetHandle: PointerInputChange
) {
        val offsetLimit = Offset(swipeState.size, swipeState.extent)
        val horizontalTheshold = 120f
        val horizontalNegativeThreshold = -150f

        val accumulatedOffset = swipeState.offsetAnimatable.value + dragAmount
        val bounded = accumulatedOffset.copy(
            x = accumulatedOffset.x.coerceIn(-offsetLimit.x, offsetLimit.x),
            y = accumulatedOffset.y.coerceIn(-offsetLimit.y, offsetLimit.y),
        )

        // The thresholds are asymmetric: an offset of 100 plus a drag of 30 gives x of 130 and
        // swipes right, a left swipe needs x below -150, and anything from -150 to 120 resets.
        when {
            (bounded.x > horizontalTheshold) ->
                onSwiped(Direction.RIGHT)
            (bounded.x < horizontalNegativeThreshold) ->
                onSwiped(Direction.LEFT)
            else -> onReset()
        }

        if (resetHandle.positionChange() != Offset.Zero) {
                resetHandle.consume()
            }

        // Keep the horizontal position and drop the vertical offset
        val resetTo = bounded.copy(y = 0f)
        swipeState.offsetAnimatable.animateTo(resetTo)
}
