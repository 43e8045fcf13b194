/*
 * Animates a StorytellerPtr's drag state linearly from its current value to target, yielding to
 * other coroutines between steps.
 */
package app.video

import com.torsano.ui.customviews.StorytellerPtr
import kotlinx.coroutines.yield

class DragRefreshAction(
    val ptr: StorytellerPtr,
    val target: Float
) {
    // Moves the drag progress to the target over 500 ms.
    suspend operator fun invoke() {
        val startTime = System.currentTimeMillis()
        val startValue = ptr._dragState.value.toFloat()
        val delta = target - startValue
        var progress = 0f
        while (progress < 1f) {
            // For example, start 0, target 100 and 250 ms elapsed give progress 0.5 and a value of
            // 50. The clamp keeps the value from passing target.
            progress = ((System.currentTimeMillis() - startTime).toFloat() / 500L).coerceIn(0f, 1f)
            ptr._dragState.value = delta * progress + startValue
            yield()
        }
        ptr._dragState.value = target
    }
}
