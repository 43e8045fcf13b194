/*
 * Builds one DISMISSED_FILTERS UserActivity from the search screen's current state and sends it to
 * the tracker's analytics. Story, page and read-status fields come from the tracker's playback
 * state and clip. Search fields come from the view model's filter state, query and flags.
 */
package app.search5

import android.support.v4.media.category
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.dtos.ReadStatus
import com.torsano.ui.search.SearchFragment

import app.tracking2.ActivityAnalytics

class SearchActivityLogger(val fragment: SearchFragment) {

    /**
     * Reads every value up front, then builds and sends the event in a single track call.
     */
    suspend fun log() {
        val tracker = fragment.searchTracker
        val viewModel = fragment.viewModel
        val isFilterOpen = viewModel.isFilterOpen.value
        val initialInput = viewModel.initialInput.value
        // The query comes from a freshly built search-params object rather than from a stored
        // field.
        val searchQuery = viewModel.createSearchParams().searchQuery
        val filterState = viewModel.filterState.value
        // When playbackState is null, every story, page, category and read-status field below
        // becomes null, and the event is still sent.
        val story = tracker.playbackState?.story
        val storyIndex = tracker.playbackState?.storyPosition
        val page = tracker.playbackState?.page
        val pageIndex = tracker.playbackState?.pagePosition
        val clip = tracker.clip
        val sessionId = tracker.sessionId
        // The mode is fixed, so the event's playbackMode is always "LIST".
        val playbackMode = PlaybackMode.LIST
        // searchFrom is lateinit and throws when it was never set
        val searchFrom = tracker.searchFrom
        val stateCategories = tracker.playbackState?.categories
        val isRead = tracker.playbackState?.isRead
        // The two filter values are combined into a single searchFilters string further down.
        val contentType = filterState.contentType.serializedValue
        val datePosted = filterState.datePosted.value

        val userActivity = UserActivity(
            eventType = UserActivity.EventType.DISMISSED_FILTERS,
            storyIndex = storyIndex,
            storyId = story?.id,
            storyTitle = story?.titles?.internal,
            storyDescription = story?.titles?.longDisplay,
            storyReadStatusChange = isRead?.let { (if (it) ReadStatus.READ else ReadStatus.UNREAD).serializedValue },
            storyPageCount = story?.pageCount,
            storyClipId = clip?.id,
            storyClipTitle = clip?.title,
            storyClipIndex = clip?.originalPosition,
            pageIndex = pageIndex,
            pageId = page?.id,
            pageType = page?.type?.serializedValue,
            pageTitle = page?.title,
            actionButton = page?.hasAction,
            swipeUpText = page?.swipeUpText,
            pageSwipeUpUrl = page?.swipeUpUrl,
            playbackMode = playbackMode.name,
            searchFrom = searchFrom.serializedValue,
            searchQuery = searchQuery,
            clipCategories = story?.categoryNames,
            sessionId = sessionId,
            storyCategory = story?.category(stateCategories),
            storyCategories = story?.categories,
            sortOrder = filterState.sortOrder.serializedValue,
            searchFilters = "contentType=$contentType&datePosted=$datePosted",
            initialSearchQuery = initialInput,
            filterHasBeenOpened = isFilterOpen,
        )
        (tracker.analytics as ActivityAnalytics).track(userActivity)
    }
}
