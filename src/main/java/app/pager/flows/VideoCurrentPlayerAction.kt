package app.pager.flows

import com.torsano.domain.entities.UserActivity
import com.torsano.ui.pager.pages.VideoViewModel
import lists.ListUtils
import app.video.VideoPlayerImpl
import tracking.DefaultVideoPlayerTracker
import app.tracking2.VideoPlayerTracker

class VideoCurrentPlayerAction(
    private val videoViewModel: VideoViewModel
) {
    /**
     * Reports a current-player change for this page; isCurrent is not used in the report.
     */
    suspend operator fun invoke(isCurrent: Boolean) {
        val tracker: VideoPlayerTracker = videoViewModel.playbackState

        val trackables = videoViewModel.dataSource.trackables

        // Unit stands in when no player has been created yet
        val player: Any = (videoViewModel.storytellerPlayer as VideoPlayerImpl).player ?: Unit

        val page = videoViewModel.page
        val story = videoViewModel.story

        (tracker as DefaultVideoPlayerTracker).track(
            UserActivity(
                eventType = UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED,
                storyId = story.id,
                storyTitle = story.titles.internal,
                pageId = page.id,
                pageType = page.type.rawValue,
                duration = page.duration,
                trackables = trackables?.let { ListUtils.toList(it) },
                categories = story.categories,
                player = player
            )
        )
    }
}
