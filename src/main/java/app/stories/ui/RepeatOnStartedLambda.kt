package app.stories.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import qx.m0_2

class RepeatOnStartedLambda(
    private val activity: ClipCategoryDetailsActivity,
) : suspend (m0_2) -> Unit {
    override suspend fun invoke(scope: m0_2) {
        // Restarts the collector each time the activity reaches STARTED and cancels it below that
        // state.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CategoryDetailsCollector(activity).invoke(this)
        }
    }
}
