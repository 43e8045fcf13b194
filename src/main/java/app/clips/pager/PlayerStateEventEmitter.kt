/*
 * Reports a change of current video player as a user activity event when its page becomes the
 * current one and is not being scrolled. It builds the event from the clip's id, title, duration
 * and category names, adds the external id of any stored user input, and dispatches it through the
 * tracker's event sender.
 */
package app.clips.pager

import app.prefs.PreferencesStore
import app.storyteller3.ActivityEventSender
import app.storyteller3.RecordUserActivity
import app.tracking2.VideoPlayerTracker
import app.video.StorytellerPlayer
import app.video.VideoPlayerImpl
import com.torsano.domain.entities.UserActivity
import com.torsano.ui.pager.ClipViewModel

class PlayerStateEventEmitter(
    private val storytellerPlayer: StorytellerPlayer,
    private val clipViewModel: ClipViewModel,
) : suspend (Boolean, Boolean) -> Unit {
    override suspend fun invoke(isCurrentPage: Boolean, isScrolling: Boolean) {
        if (isCurrentPage && !isScrolling) {
            // Without an underlying player no event is sent.
            val player = (storytellerPlayer as VideoPlayerImpl).player ?: return
            val clipStore: VideoPlayerTracker = clipViewModel.clipStore
            val clip = clipViewModel.clip
            val activity = UserActivity(
                id = 0L,
                type = UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED,
                clipId = clip.id,
                clipTitle = clip.title,
                videoDuration = clip.duration?.toLong(),
                categories = clip.categories.map { it.name },
                player = mapOf("player" to player),
            )
            // attach the external id of the stored user input to the event
            val userInput = (clipStore.preferenceService as PreferencesStore).loadUserInput()
            // A missing stored input leaves externalId null rather than skipping the event.
            val event = activity.copy(externalId = userInput?.externalId)
            (clipStore.delegate as ActivityEventSender)
                .dispatcher.dispatch(RecordUserActivity(event))
        }
    }
}
