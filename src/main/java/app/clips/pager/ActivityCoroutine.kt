/*
 * Lets a story pager activity check for onboarding: only when preload is false, the activity is
 * passed to StoryPagerActivity.openOnboardingIfNeeded inside a coroutine scope.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.coroutineScope

class ActivityCoroutine(
    private val preload: Boolean,
    private val activity: ClipsActivity,
) {
    suspend fun run() {
        if (!preload) {
            val storyActivity = activity as StoryPagerActivity
            // coroutineScope returns only after its block and any children it launched have
            // finished, so run suspends until the check is done.
            coroutineScope {
                StoryPagerActivity.openOnboardingIfNeeded(storyActivity)
            }
        }
    }
}
