/*
 * Opens the story pager from the given activity in list playback mode, not inline, with story
 * images clipped to circles and no request key or event handler, passing onDone as the completion
 * callback.
 */
package app.storyteller.viewer

import android.app.Activity
import com.torsano.domain.entities.PlaybackMode

internal class PlaybackListLauncher(
    private val owner: StorytellerDataSource,
    private val activity: Activity,
    private val onDone: (Result<Unit>) -> Unit
) {

    suspend operator fun invoke() {
        owner.openStoryPager(
            activity = activity,
            requestKey = null,
            eventHandler = null,
            isInline = false,
            clipStoryImageToCircle = true,
            playbackMode = PlaybackMode.LIST,
            forceVisitedStoriesViewState = false,
            onComplete = onDone
        )
    }
}
