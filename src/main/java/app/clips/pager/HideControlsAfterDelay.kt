/*
 * Waits 500 ms, then clears the activity view model's loading and paused flags and lets the
 * activity open onboarding if it is needed.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HideControlsAfterDelay(
    private val activity: StoryPagerActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        // delay is cancellable, so cancelling the job within the 500 ms skips every later step.
        delay(500L)
        activity.viewModel.loadingFlow.value = false
        activity.viewModel.paused.value = false
        StoryPagerActivity.openOnboardingIfNeeded(activity)
    }
}
