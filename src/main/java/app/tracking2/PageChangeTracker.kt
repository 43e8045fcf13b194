/*
 * Turns a move from one opened page to the next into analytics events. It receives the previous
 * and current PageOpening as a pair. From story positions and page numbers it decides whether the
 * move went backwards, then bumps the owner's page index. It records how the previous page ended,
 * plus a story-level skip or back move when the story changed. It then sends an opened event for
 * the new story and page, with ad pages going to ad analytics and tracking pixels instead, and a
 * completed-story event when the current page is the story's final one.
 */
package app.tracking2

import android.support.v4.media.f_2
import app.search5.serialize
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import cx.o_2

internal class PageChangeTracker(private val owner: StoryEventTracker) : suspend (Pair<PageOpening, PageOpening>) -> Unit {

    override suspend fun invoke(value: Pair<PageOpening, PageOpening>) {
        val (previous, current) = value

        // Stories are compared with ==, so the Story type's equality decides whether both pages
        // belong to one story.
        val sameStory = previous.owner == current.owner
        val storiesPlaybackStore = this.owner.storyState

        // True only for a move between different stories where the new story sits earlier in the
        // playback store, e.g. from position 2 to position 1; within one story it is always false.
        val isNavigatingToPreviousStory = storiesPlaybackStore.getStoryPosition(current.owner) < storiesPlaybackStore.getStoryPosition(previous.owner) && !sameStory

        // Back navigation is a lower page number, or a move to an earlier story even when the new
        // page number is higher (page 3 of story 2 to page 5 of story 1).
        // A lower page number counts only within the same story, as a later story starts again
        // at page 1.
        val backNavigation = (sameStory && storiesPlaybackStore.getPageNumber(current.page) < storiesPlaybackStore.getPageNumber(previous.page)) || isNavigatingToPreviousStory

        // Counted for every page change, whatever the opened reason, and before any event is
        // tracked.
        this.owner.pageIndex++

        when(current.reason) {
            // A tap either steps back, which records the previous page as left backwards, or goes
            // forward, which records it as skipped and then calls trackAdFinished.
            OpenedReason.STORY_TAP -> if (backNavigation) {
                this.owner.trackPreviousPage(previous)
            } else {
                this.owner.trackPageSkipped(previous)
                this.owner.trackAdFinished()
            }
            // Auto playback records the previous page as completed; any other opened reason
            // records no outcome for it.
            OpenedReason.STORY_AUTO_PLAYBACK -> this.owner.trackPageCompleted(previous)
            else -> {}
        }

        // Story-level events fire only when the pair crosses a story boundary.
        if (!sameStory) {
            when(current.reason) {
                OpenedReason.STORY_TAP -> when {
                    isNavigatingToPreviousStory -> this.owner.trackPreviousStory(previous)
                    else -> this.owner.trackStorySkipped(previous)
                }
                // Clip navigation is handled like a tap: an earlier story counts as going back,
                // anything else as skipping the previous story.
                OpenedReason.STORY_CLIP_NAVIGATION -> if (isNavigatingToPreviousStory) this.owner.trackPreviousStory(previous) else this.owner.trackStorySkipped(previous)
                else -> {}
            }

            // Ad stories get no story-opened event; their pages are reported through the ad branch
            // below.
            if (!current.owner.isAd) this@PageChangeTracker.owner.analytics.trackStoryOpened(
                story = current.owner,
                storyPosition = storiesPlaybackStore.getStoryPosition(current.owner),
                allPagesRead = storiesPlaybackStore.areAllPagesRead(current.owner),
                page = current.page,
                pageNumber = storiesPlaybackStore.getPageNumber(current.page),
                openedReason = current.reason,
                playbackMode = this@PageChangeTracker.owner.playbackMode,
                categories = o_2.n0(this@PageChangeTracker.owner.dataSource.categories),
                searchInput = this@PageChangeTracker.owner.scopeId.searchInput,
            )
        }

        // Exactly one opened event is sent per page: ad pages go to the ad tracker as OPENED_AD,
        // all others to trackPageOpened.
        if (current.page.isAd) {
            val storyTitle = current.owner.titles.internal
            val adId = current.page.adId
            val pageType = current.page.type
            // The ad view is looked up by the story's adId, while the event itself carries the
            // page's adId.
            val adView = this@PageChangeTracker.owner.adViews[current.owner.adId]
            val duration = f_2.u(current.page, this@PageChangeTracker.owner.storytellerPlayer.duration())
            val categories = o_2.n0(this@PageChangeTracker.owner.dataSource.categories)
            val pixels = current.page.trackingPixels
            val adPlacement = current.owner.adPlacement
            val searchInput = this@PageChangeTracker.owner.scopeId.searchInput
            val tracker = this@PageChangeTracker.owner.adAnalytics
            val eventType = UserActivity.EventType.OPENED_AD

            tracker.track(
                UserActivity(
                    type = eventType,
                    adView = adView,
                    pageType = pageType.label,
                    hasAction = current.page.hasAction,
                    swipeUpText = current.page.swipeUpText,
                    swipeUpUrl = current.page.swipeUpUrl,
                    duration = duration,
                    openedReason = current.reason.serializedValue,
                    categoryNames = current.owner.categoryNames,
                    category = f_2.s(current.owner, categories),
                    adPlacement = adPlacement.label,
                    query = searchInput?.searchQuery,
                    sortOrder = searchInput?.filterSettings?.sortOrder?.serializedValue,
                    filterSettings = searchInput?.filterSettings?.serialize(),
                    adId = adId,
                    adTitle = storyTitle,
                    adFormat = "stories",
                )
            )

            // Pixels are sent after the event and under the same event type, OPENED_AD.
            tracker.sendTrackingPixel(eventType, pixels)
        } else {
            this@PageChangeTracker.owner.analytics.trackPageOpened(
                story = current.owner,
                page = current.page,
                storyPosition = storiesPlaybackStore.getStoryPosition(current.owner),
                pageNumber = storiesPlaybackStore.getPageNumber(current.page),
                openedReason = current.reason,
                categories = o_2.n0(this@PageChangeTracker.owner.dataSource.categories),
                playbackMode = this@PageChangeTracker.owner.playbackMode,
                searchInput = this@PageChangeTracker.owner.scopeId.searchInput,
            )
        }

        // Reaching the last page of a regular story counts as completing it
        if (o_2.S(current.owner.pageIds) == current.page.id && !current.owner.isAd) {
            // Runs after the opened event, so for a story with pages a, b, c, opening c sends page
            // opened first and then COMPLETED_STORY; ad stories are excluded.
            this@PageChangeTracker.owner.analytics.track(
                UserActivity(
                    type = UserActivity.EventType.COMPLETED_STORY,
                    storyId = current.owner.id,
                    storyPosition = storiesPlaybackStore.getStoryPosition(current.owner),
                    storyTitle = current.owner.titles.internal,
                    storyLongDisplayTitle = current.owner.titles.longDisplay,
                    storyPageCount = current.owner.pageCount,
                    pageId = current.page.id,
                    pageType = current.page.type.label,
                    pageNumber = storiesPlaybackStore.getPageNumber(current.page),
                    hasAction = current.page.hasAction,
                    swipeUpText = current.page.swipeUpText,
                    swipeUpUrl = current.page.swipeUpUrl,
                    pageTitle = current.page.title,
                    playbackMode = this@PageChangeTracker.owner.playbackMode.mode,
                    categoryNames = current.owner.categoryNames,
                    categories = current.owner.categories,
                    category = f_2.s(current.owner, o_2.n0(this@PageChangeTracker.owner.dataSource.categories)),
                    query = this@PageChangeTracker.owner.scopeId.searchInput?.searchQuery,
                    sortOrder = this@PageChangeTracker.owner.scopeId.searchInput?.filterSettings?.sortOrder?.serializedValue,
                    filterSettings = this@PageChangeTracker.owner.scopeId.searchInput?.filterSettings?.serialize(),
                )
            )
        }
    }
}
