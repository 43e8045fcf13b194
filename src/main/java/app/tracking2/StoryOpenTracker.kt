/*
 * Builds and records the open events for stories and pages: each method flattens the story, its
 * current page, the playback mode, the opening reason, an optional category list and an optional
 * search context into one UserActivity and hands it to the inherited track, which adds the
 * external id and dispatches it. The two methods copy mostly the same fields; the story event adds
 * the read status, the page event adds the page duration as content length.
 */
package app.tracking2

import android.support.v4.media.findCategory
import app.search5.serialize
import app.storyteller3.ActivityDelegate
import app.prefs.PreferenceService
import app.search5.SearchInput
import app.tracking.InteractionTracker
import app.storyteller.viewer.ScopeId
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.dtos.ReadStatus
import interactions.InteractionService

class StoryOpenTracker(
    val scopeId: ScopeId,
    preferenceService: PreferenceService,
    delegate: ActivityDelegate,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionTracker,
) : BaseAnalyticsTracker(
    preferenceService,
    delegate,
    interactionService,
    interactionsDaemonController,
),
    ViewerSource {

    fun trackPageOpened(
        story: Story,
        storyPosition: Int,
        page: Page,
        pagePosition: Int,
        openedReason: OpenedReason,
        categories: List<Category>?,
        playbackMode: PlaybackMode,
        searchContext: SearchInput?,
    ) {
        val type = UserActivity.EventType.OPENED_PAGE
        val storyId = story.id
        val pageId = page.id
        // The internal title goes out as storyTitle and the long display title as
        // storyDisplayTitle.
        val storyName = story.titles.internal
        val storyLabel = story.titles.longDisplay
        val type2 = page.type.label
        val pageTitle = page.title
        val hasSwipeUp = page.hasAction
        val swipeUpText = page.swipeUpText
        val swipeUpUrl = page.swipeUpUrl
        val openedReasonValue = openedReason.serializedValue
        val totalPages = story.pageCount
        val mode2 = playbackMode.mode
        // Page duration is reported as contentLength only in the page event, not in the story
        // event.
        val duration = page.duration
        val storyCategoryNames = story.categoryNames
        val storyCategories = story.categories
        // findCategory receives the story and the external ids of the passed categories; a null
        // list is passed on as null, not as an empty list.
        val selectedCategory = findCategory(story, categories?.map { it.externalId })
        // With no search context all three search fields are null; the sort is also null when
        // filterSettings or its sortOrder is missing.
        val searchQuery = searchContext?.searchQuery
        val sortOrderName = searchContext?.filterSettings?.sortOrder?.serializedValue
        val categoryFilters = searchContext?.filterSettings?.let { it.serialize() }

        track(
            UserActivity(
                type = type,
                storyId = storyId,
                storyIndex = storyPosition,
                storyTitle = storyName,
                storyDisplayTitle = storyLabel,
                storyPageCount = totalPages,
                pageId = pageId,
                pageType = type2,
                pageIndex = pagePosition,
                pageTitle = pageTitle,
                pageHasAction = hasSwipeUp,
                pageActionText = swipeUpText,
                pageActionUrl = swipeUpUrl,
                contentLength = duration,
                searchTerm = searchQuery,
                searchSort = sortOrderName,
                searchFilter = categoryFilters,
                playbackMode = mode2,
                openedReason = openedReasonValue,
                categoryNames = storyCategoryNames,
                category = selectedCategory,
                storyCategories = storyCategories,
            )
        )
    }

    /**
     * The parameter order differs from trackPageOpened: storyIsRead is added and playbackMode
     * comes before categories, so positional callers must follow this order.
     */
    fun trackStoryOpened(
        story: Story,
        storyPosition: Int,
        storyIsRead: Boolean,
        page: Page,
        pagePosition: Int,
        openedReason: OpenedReason,
        playbackMode: PlaybackMode,
        categories: List<Category>?,
        searchContext: SearchInput?,
    ) {
        val type = UserActivity.EventType.OPENED_STORY
        val storyId = story.id
        val storyName = story.titles.internal
        val storyLabel = story.titles.longDisplay
        val totalPages = story.pageCount
        // A read story reports the READ label and any other the UNREAD label, e.g. storyIsRead
        // false gives ReadStatus.UNREAD.label.
        val storyStatus = (if (storyIsRead) ReadStatus.READ else ReadStatus.UNREAD).label
        val pageId = page.id
        val pageType = page.type.label
        val pageTitle = page.title
        val hasSwipeUp = page.hasAction
        val swipeUpText = page.swipeUpText
        val swipeUpUrl = page.swipeUpUrl
        val openedReasonValue = openedReason.serializedValue
        val mode2 = playbackMode.mode
        val storyCategories = story.categories
        val storyCategoryNames = story.categoryNames
        val selectedCategory = findCategory(story, categories?.map { it.externalId })
        val searchQuery = searchContext?.searchQuery
        val sortOrderName = searchContext?.filterSettings?.sortOrder?.serializedValue
        val categoryFilters = searchContext?.filterSettings?.let { it.serialize() }

        track(
            UserActivity(
                type = type,
                storyId = storyId,
                storyIndex = storyPosition,
                storyTitle = storyName,
                storyDisplayTitle = storyLabel,
                storyReadStatus = storyStatus,
                storyPageCount = totalPages,
                pageId = pageId,
                pageType = pageType,
                pageIndex = pagePosition,
                pageTitle = pageTitle,
                pageHasAction = hasSwipeUp,
                pageActionText = swipeUpText,
                pageActionUrl = swipeUpUrl,
                searchTerm = searchQuery,
                searchSort = sortOrderName,
                searchFilter = categoryFilters,
                playbackMode = mode2,
                openedReason = openedReasonValue,
                categoryNames = storyCategoryNames,
                category = selectedCategory,
                storyCategories = storyCategories,
            )
        )
    }
}
