/*
 * Suspending action that opens the story pager on one given story in list playback mode. It passes
 * no story index and hands the completion callback straight through.
 */
package app.storyteller.viewer

import android.app.Activity
import com.torsano.domain.entities.PlaybackMode

internal class ListPlaybackLambda(
    private val owner: StorytellerDataSource,
    private val activity: Activity,
    private val storyId: String,
    private val onComplete: (RootInternalEvent.StoryCreatedEvaluated) -> Result<Unit>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.openStoryPager(
            activity = activity,
            storyIndex = null,
            withCompletion = onComplete,
            storyId = storyId,
            singleStory = true,
            playbackMode = PlaybackMode.LIST,
        )
    }
}
