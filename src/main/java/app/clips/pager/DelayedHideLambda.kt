package app.clips.pager

import com.torsano.ui.pager.ClipPagerActivity
import kotlinx.coroutines.delay

/**
 * Resets the activity's animation state after a short delay.
 */
class DelayedHideLambda(private val activity: ClipPagerActivity) {

    suspend fun invoke() {
        // Waits half a second before clearing the animation flag.
        delay(500L)
        activity.animateState.value = false
    }
}
