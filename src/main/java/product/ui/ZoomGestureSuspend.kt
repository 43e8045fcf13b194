/*
 * Turns pinch and drag gestures into updates of three shared float states: scale, offset X and
 * offset Y. invoke builds a transform action and a reset action and hands them to
 * PointerGestureSuspend with shouldRotate false, so rotation is never locked. It then runs that
 * for each gesture on the given pointer input scope. Scale stays between minScale and maxScale,
 * and the offsets move by each pan delta; when the last tracked pointer lifts, everything resets.
 */
package product.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputScope

class ZoomGestureSuspend(
    private val minScale: Float,
    private val maxScale: Float,
    private val scaleState: MutableFloatState,
    private val offsetXState: MutableFloatState,
    private val offsetYState: MutableFloatState
) {
    suspend fun invoke(zoomGesturePointerInput: PointerInputScope) {
        val transformAction = ZoomTransformAction(
            minScale, maxScale,
            scaleState, offsetXState, offsetYState
        )
        val resetAction = ZoomResetAction(
            scaleState,
            offsetXState,
            offsetYState
        )
        // One list lives for the whole invoke call, so pointer ids are tracked across successive
        // gestures.
        val trackedPointerIds = ArrayList<PointerId>()
        val pointerGesture = PointerGestureSuspend(trackedPointerIds, false, transformAction, resetAction)
        zoomGesturePointerInput.awaitEachGesture {
            with(pointerGesture) { invoke() }
        }
    }

    class ZoomTransformAction(
        private val minScale: Float,
        private val maxScale: Float,
        private val scaleState: MutableFloatState,
        private val offsetXState: MutableFloatState,
        private val offsetYState: MutableFloatState
    ) : Function4<Offset, Offset, Float, Float, Unit> {
        /**
         * Only the pan delta (specified) and the zoom are used; the centroid and the rotation are
         * ignored.
         */
        override fun invoke(
            unspecified: Offset, specified: Offset, zoom: Float, rotation: Float
        ) {
            // The current scale is clamped first; only an in-range scale is multiplied by the zoom.
            val currentScale = scaleState.floatValue
            // Because clamping replaces the multiply, an out-of-range scale is pulled back to the
            // bound on one event and zoom resumes on the next; e.g. 5.2 with max 5 becomes 5, then
            // 5 * 1.1 = 5.5 is clamped to 5 again.
            val newScale = if (currentScale < minScale) {
                minScale
            } else if (currentScale > maxScale) {
                maxScale
            } else {
                // For example, scale 2 with zoom 1.5 gives 3, and with a max of 2.5 the result is
                // capped at 2.5.
                maxOf(minScale, minOf(maxScale, currentScale * zoom))
            }
            scaleState.floatValue = newScale
            // The offsets grow by the raw pan delta, which is not scaled by the current zoom.
            val newOffsetX = offsetXState.floatValue + specified.x
            offsetXState.floatValue = newOffsetX
            val newOffsetY = offsetYState.floatValue + specified.y
            offsetYState.floatValue = newOffsetY
        }
    }

    class ZoomResetAction(
        private val scaleState: MutableFloatState,
        private val offsetXState: MutableFloatState,
        private val offsetYState: MutableFloatState
    ) : Function0<Unit> {
        /**
         * Runs when the last tracked pointer lifts or a gesture is cancelled, returning to scale 1
         * and zero offset.
         */
        override fun invoke() {
            scaleState.floatValue = 1f
            offsetXState.floatValue = 0f
            offsetYState.floatValue = 0f
        }
    }
}
