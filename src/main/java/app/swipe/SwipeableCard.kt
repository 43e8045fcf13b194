/*
 * The card's position is read from the shared DragState's animatable, and a single remembered
 * passedDirection links the per-drag callbacks to the decision made on release.
 */
package app.swipe

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import app.ui.swipe.Direction
import app.ui.swipe.DragState
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * A card moved by horizontal drags. While dragging, swipeFlingCoroutine reports the side the card
 * has passed (onDragDirection) or that it is back within the thresholds (onDragCanceled); on release
 * a card past a threshold is thrown out that way, which sets the state's direction, and a right
 * throw also calls onSwipedRight. Otherwise it returns to rest.
 */
@Composable
fun SwipeableCard(
    state: DragState,
    onDragCanceled: () -> Unit,
    onSwipedRight: () -> Unit,
    onDragDirection: (Direction) -> Unit,
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Survives recomposition and holds the last side reported during the drag. Example: a drag
    // past the right threshold sets RIGHT, and moving back inside clears it to null, so release
    // resets the card.
    val passedDirection = remember { mutableStateOf<Direction?>(null) }
    Box(
        modifier = Modifier
            .offset {
                // Read inside the offset lambda, so a moving animatable only re-runs placement,
                // not recomposition; fractions are rounded to whole pixels.
                val offset = state.offsetAnimatable.value
                IntOffset(offset.x.roundToInt(), offset.y.roundToInt())
            }
            .pointerInput(state) {
                // The pointerInput is keyed on state, so passing a different DragState restarts
                // gesture detection.
                detectDragGestures(
                    onDragEnd = {
                        val direction = passedDirection.value
                        passedDirection.value = null
                        scope.launch {
                            // Only RIGHT or LEFT throws the card; null or any other value is
                            // handled as a cancel.
                            if (direction == Direction.RIGHT || direction == Direction.LEFT) {
                                // A 400 ms tween; onSwipedRight runs after animateTo returns, that
                                // is, once the throw animation has finished.
                                state.animateTo(direction, tween(400))
                                if (direction == Direction.RIGHT) onSwipedRight()
                            } else {
                                // The caller is told about the cancel before the return-to-rest
                                // animation starts.
                                onDragCanceled()
                                state.resetOffset()
                            }
                        }
                    },
                    onDragCancel = {
                        passedDirection.value = null
                        onDragCanceled()
                        scope.launch { state.resetOffset() }
                    },
                    onDrag = { change, dragAmount ->
                        scope.launch {
                            // A separate coroutine is launched for each drag event, so the latest
                            // callback to run decides passedDirection.
                            swipeFlingCoroutine(
                                state,
                                dragAmount,
                                { direction ->
                                    passedDirection.value = direction
                                    onDragDirection(direction)
                                },
                                {
                                    passedDirection.value = null
                                    onDragCanceled()
                                },
                                change
                            )
                        }
                    }
                )
            }
    ) {
        content()
    }
}
