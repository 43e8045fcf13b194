/*
 * Coroutine body that, while the activity is at least STARTED, runs a CategoryDetailsCollector;
 * invoke suspends until the activity's lifecycle is destroyed.
 */
package app.stories.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import kotlinx.coroutines.CoroutineScope

class RepeatOnStartedLambda(
    private val activity: ClipCategoryDetailsActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A new collector is created on each start, and its work is cancelled when the
            // activity stops.
            CategoryDetailsCollector(activity).invoke(this)
        }
    }
}
