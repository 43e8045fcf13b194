/*
 * Runs one multi-touch transform gesture in a pointer scope. It waits for the first down and sums
 * zoom, rotation and pan until their motion passes the touch slop. From then on it reports each
 * frame's centroid, pan, zoom and rotation to onTransform and consumes the pointers that moved.
 * The caller owns trackedPointerIds: the down id is added at the start and removed at the end, and
 * onAllPointersUp runs only once that list is empty.
 */
package product.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.positionChanged
import kotlin.math.PI
import kotlin.math.abs

class PointerGestureSuspend(
    private val trackedPointerIds: MutableList<PointerId>,
    private val shouldRotate: Boolean,
    private val onTransform: Function4<Offset, Offset, Float, Float, Unit>,
    private val onAllPointersUp: Function0<Unit>
) {
    suspend fun AwaitPointerEventScope.invoke() {
        var accumulatedRotation = 0f
        var accumulatedZoom = 1f
        var accumulatedPan = Offset.Zero
        var pastTouchSlop = false
        val touchSlop = viewConfiguration.touchSlop
        var lockedToPanZoom = false
        // requireUnconsumed = false lets the gesture start even when another handler has already
        // consumed the down.
        val down = awaitFirstDown(requireUnconsumed = false)
        trackedPointerIds.add(down.id)

        do {
            val event = awaitPointerEvent(PointerEventPass.Main)
            val changes = event.changes

            // If another handler consumed any change, the gesture is cancelled, and the loop
            // condition reads this same flag to stop.
            val canceled = changes.any { it.isConsumed }
            if (!canceled) {
                val zoomChange = event.calculateZoom()
                val rotationDelta = event.calculateRotation()
                val panDelta = event.calculatePan()

                if (!pastTouchSlop) {
                    accumulatedZoom *= zoomChange
                    accumulatedRotation += rotationDelta
                    accumulatedPan += panDelta
                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                    // Each motion is turned into pixels at the centroid radius: zoom 1.1 with
                    // centroid size 100 gives 10 px, and 10 degrees of rotation gives
                    // PI*10*100/180, about 17.5 px.
                    val zoomMotion = abs(1 - accumulatedZoom) * centroidSize
                    val rotationEffectOnSpan = abs(
                        PI.toFloat() * accumulatedRotation * centroidSize / 180f
                    )
                    val panMagnitude = accumulatedPan.getDistance()
                    if (zoomMotion > touchSlop || rotationEffectOnSpan > touchSlop ||
                        panMagnitude > touchSlop
                    ) {
                        // With shouldRotate true and rotation still under the slop, rotation is
                        // reported as 0 for the rest of the gesture; with false it is never
                        // locked.
                        lockedToPanZoom = shouldRotate && rotationEffectOnSpan < touchSlop
                        pastTouchSlop = true
                    }
                }
                if (pastTouchSlop) {
                    val oldCentroid = event.calculateCentroid(useCurrent = false)
                    val finalRotation = if (lockedToPanZoom) 0f else rotationDelta
                    // Frames with no rotation, no zoom change and no pan are skipped, so
                    // onTransform is called only for real movement.
                    if (finalRotation != 0f || zoomChange != 1f || panDelta != Offset.Zero) {
                        onTransform.invoke(oldCentroid, panDelta, zoomChange, finalRotation)
                    }
                    changes.forEach { pointerChange ->
                        if (pointerChange.positionChanged()) {
                            pointerChange.consume()
                        }
                    }
                }
            }

            // Keep tracking until the gesture is cancelled or every pointer is up.
        } while (!canceled && changes.any { it.pressed })
        // This is also reached on cancel, so a cancelled gesture can trigger onAllPointersUp too.
        trackedPointerIds.remove(down.id)
        if (trackedPointerIds.isEmpty()) onAllPointersUp.invoke()
    }
}
