/*
 * Opens the story pager in list mode from a stored activity and story id, reporting failure
 * through the given callback.
 */
package app.storyteller.viewer

import android.app.Activity
import com.torsano.domain.entities.PlaybackMode

internal class OpenStoryListLambda(private val viewModel: StorytellerDataSource, private val activity: Activity, private val storyId: kotlin.String?, private val onComplete: Function1<Throwable?, Unit>) {
    suspend operator fun invoke() {
        // The id goes in as the initial story while storyId stays null, and the caller's callback
        // receives the failure.
        viewModel.openStoryPager(activity = this.activity, initialStoryId = this.storyId, storyId = null, startAt = null, storiesReplaceFilter = false, asList = true, loadingMode = PlaybackMode.LIST, onFailure = this.onComplete)
    }
}
