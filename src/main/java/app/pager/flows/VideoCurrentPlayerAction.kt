package app.pager.flows

import com.torsano.domain.entities.UserActivity
import com.torsano.ui.pager.pages.VideoViewModel
import app.video.VideoPlayerImpl
import app.tracking2.VideoPlayerTracker

class VideoCurrentPlayerAction(
    private val videoViewModel: VideoViewModel
) {
    /**
     * Reports a current-player change for this page; isCurrent is not used in the report.
     */
    suspend operator fun invoke(isCurrent: Boolean) {
        val tracker: VideoPlayerTracker = videoViewModel.getPlayerState()

        val trackables = videoViewModel.dataSource.categories

        // Unit stands in when no player has been created yet
        val player: Any = (videoViewModel.storytellerPlayer as VideoPlayerImpl).player ?: Unit

        val page = videoViewModel.page
        val story = videoViewModel.story

        // The player map carries the page's player (VideoPlayerTracker.trackCurrentPlayer).
        tracker.trackCurrentPlayer(page, story, trackables.toList(), mapOf("player" to player))
    }
}
