/*
 * Holds the animated offset of a swipeable item and the last direction it was sent in. Callers run
 * the suspend methods from a coroutine. snapTo and animateTo move the offset 1.5 times size to the
 * left or right, or zero its vertical part for up and down, then record the direction. resetOffset
 * returns the offset to the origin over 400 ms. Every target is built by offsetOf, which discards
 * the vertical coordinate.
 */
package app.ui.swipe

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset

class DragState(
        val size: Float,
        val extent: Float
    ) {
        // Track the current offset
        val offsetAnimatable = Animatable<Offset, AnimationVector2D>(
            initialValue = Offset(0f, 0f),
            typeConverter = Offset.VectorConverter
        )

        // Track the current swipe direction for animation
        val currentDirection: MutableState<Direction?> = mutableStateOf(null)


        companion object {

            // Only the horizontal position is applied; the vertical component is always 0
            fun offsetOf(drag: DragState, positionX: Float = drag.offsetAnimatable.value.x, positionY: Float = drag.offsetAnimatable.value.y): Offset {
                // Example: offsetOf(drag, 50f, 30f) returns Offset(50f, 0f); with no position
                // arguments it returns the current x and 0.
                return Offset(positionX, 0f)
            }
        }

        /**
         * Leaves currentDirection unchanged, so after a reset it still reports the last direction
         * passed to snapTo or animateTo.
         */
        suspend fun resetOffset() {
            offsetAnimatable.animateTo(
                Offset(0f, 0f),
                tween(durationMillis = 400)
            )
        }


        suspend fun snapTo(direction: Direction, animationSpec: AnimationSpec<Offset>) {
            // With size 400 the target is 600, so LEFT animates x to -600 and RIGHT animates it to
            // 600.
            val targetOffset = size * 1.5f

            when (direction) {
                Direction.LEFT -> {
                    offsetAnimatable.animateTo(
                        offsetOf(this, -targetOffset),
                        animationSpec
                    )
                }
                Direction.RIGHT -> {
                    offsetAnimatable.animateTo(
                        offsetOf(this, targetOffset),
                        animationSpec
                    )
                }
                // offsetOf ignores positionY and x defaults to the current x, so the target is
                // (current x, 0).
                Direction.UP -> {
                    // Vertical swipes keep the current horizontal offset
                    offsetAnimatable.animateTo(
                        offsetOf(this, positionY = 0f),
                        animationSpec
                    )
                }
                Direction.DOWN -> {
                    // Vertical swipes keep the current horizontal offset
                    offsetAnimatable.animateTo(
                        offsetOf(this, positionY = 0f),
                        animationSpec
                    )
                }
                Direction.NONE -> {
                    // No movement for NONE direction
                }
            }

            // Runs only after the animation finishes. If another animation on offsetAnimatable
            // interrupts it, animateTo throws a cancellation and the direction is not recorded.
            // NONE skips the animation but is still stored.
            currentDirection.value = direction
        }

        /**
         * Uses the same targets and steps as snapTo, including setting currentDirection only after
         * the animation completes.
         */
        suspend fun animateTo(direction: Direction, animationSpec: AnimationSpec<Offset>) {
            val targetOffset = size * 1.5f

            when (direction) {
                Direction.LEFT -> {
                    offsetAnimatable.animateTo(
                        offsetOf(this, -targetOffset),
                        animationSpec
                    )

                }
                Direction.RIGHT -> {
                    offsetAnimatable.animateTo(
                        offsetOf(this, targetOffset),
                        animationSpec
                    )
                 }
                Direction.UP -> {
                    offsetAnimatable.animateTo(
                        offsetOf(this, positionY = 0f),
                        animationSpec
                    )
                }
                Direction.DOWN -> {
                    offsetAnimatable.animateTo(
                        offsetOf(this, positionY = 0f),
                        animationSpec
                    )
                }
                Direction.NONE -> {
                    // No movement for NONE direction
                }
            }

            currentDirection.value = direction
        }
    }
