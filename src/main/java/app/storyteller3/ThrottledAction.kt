package app.storyteller3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler that runs [onClick] through the pulse animation at most
 * once per second.
 */
class ThrottledAction(
    private val state: MutableLongState,
    private val scope: CoroutineScope,
    private val scaleState: Animatable<Float, AnimationVector1D>,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        // A click within 1000 ms of the last accepted one is dropped, e.g. last at 5000, now 5900
        // gives 900, ignored.
        if (currentTime - state.longValue < 1000L) {
            // Throttled - don't execute
            return
        }
        // The time is recorded before the job starts, so clicks during the animation are throttled
        // too.
        state.longValue = currentTime
        scope.launch { animatePulse(scaleState, onClick) }
    }
}
