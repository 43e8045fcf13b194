/*
 * Suspending call that opens the story pager on one story through the data source, in list
 * playback mode and without skipping read stories.
 */
package app.storyteller.viewer

import android.app.Activity
import com.torsano.domain.entities.PlaybackMode

internal class PlaybackLauncher(
    private val controller: StorytellerDataSource,
    private val activity: Activity,
    private val storyId: String,
    private val callback: StoryChangeCallback,
) {

    suspend operator fun invoke() {
        with(controller) {
            openStoryPager(
                activity = activity,
                storyId = storyId,
                playbackMode = PlaybackMode.LIST,
                skipReadStories = false,
            )
        }
    }
}
