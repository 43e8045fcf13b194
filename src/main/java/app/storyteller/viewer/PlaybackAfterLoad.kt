package app.storyteller.viewer

import android.app.Activity
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode

/**
 * What a viewer session does once its data source has loaded: reports the load error, or opens the
 * pager at the story (or page) asked for.
 */
internal class PlaybackAfterLoad(
    private val dataSource: StorytellerDataSource,
    private val activity: Activity,
    private val storyId: String?,
    private val pageId: String?,
    private val onError: (Error) -> Unit,
    private val useFirstStory: Boolean = false,
) : (Error?) -> Unit {
    override fun invoke(error: Error?) {
        if (error != null) {
            onError(error)
            return
        }
        dataSource.openStoryPager(
            activity = activity,
            storyId = storyId,
            pageId = pageId,
            skipReadStories = false,
            useFirstStory = useFirstStory,
            playbackMode = PlaybackMode.LIST,
            onError = onError,
        )
    }
}
