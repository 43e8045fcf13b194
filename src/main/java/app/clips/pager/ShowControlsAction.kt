/*
 * Cancels the given job and then sets the activity view model's loading and paused flags to true.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job

internal class ShowControlsAction(
    private val callback: Job,
    private val activity: StoryPagerActivity,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // The cancel request is made before the flags are set; passing null uses the default
        // cancellation cause.
        callback.cancel(null)
        activity.viewModel.loadingFlow.value = true
        activity.viewModel.paused.value = true
    }
}
