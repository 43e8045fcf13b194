/*
 * Reports a change of the current video player: trackCurrentPlayer copies the page id, type and
 * duration, the story's internal title, id and categories, the given category names and a player
 * map into one VIDEO_CURRENT_PLAYER_CHANGED event and sends it through the inherited track.
 */
package app.tracking2

import app.storyteller3.ActivityDelegate
import app.prefs.PreferenceService
import app.tracking.InteractionTracker
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import interactions.InteractionService

class VideoPlayerTracker(
    preferenceService: PreferenceService,
    trackingDelegate: ActivityDelegate,
    interactionService: InteractionService,
    interactionTracker: InteractionTracker,
) : BaseAnalyticsTracker(
    preferenceService,
    trackingDelegate,
    interactionService,
    interactionTracker,
),
    ViewerMarker {
    /**
     * The player map is passed into the event as given.
     */
    fun trackCurrentPlayer(page: Page, story: Story, categoryNames: List<String>?, player: Map<String, Any>) {
        val type = UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED
        val pageId = page.id
        val pageType = page.type.label
        val storyName = story.titles.internal
        val storyId = story.id
        val duration = page.duration
        // toList copies the caller's list so later changes to it do not reach the event; a null
        // list stays null.
        val names = categoryNames?.let { it.toList() }
        val categories = story.categories

        track(
            UserActivity(
                type = type,
                storyId = storyId,
                storyTitle = storyName,
                pageId = pageId,
                pageType = pageType,
                contentLength = duration,
                categoryNames = names,
                storyCategories = categories,
                player = player,
            )
        )
    }
}
