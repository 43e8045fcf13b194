package app.storyteller3

import qx.g_2
import kotlinx.coroutines.CoroutineScope
import r0.q1_2
import v.b_2

/**
 * Click handler that runs [onClick] through the pulse animation at most
 * once per second.
 */
class ThrottledAction(
    private val state: q1_2,
    private val scope: CoroutineScope,
    private val scaleState: b_2,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        // A click within 1000 ms of the last accepted one is dropped, e.g. last at 5000, now 5900
        // gives 900, ignored.
        if (currentTime - state.g() < 1000L) {
            // Throttled - don't execute
            return
        }
        // The time is recorded before the job starts, so clicks during the animation are throttled
        // too.
        state.l(currentTime)
        g_2.b(scope, null, null, PulseAnimationJob(scaleState, onClick, null), 3)
    }
}
