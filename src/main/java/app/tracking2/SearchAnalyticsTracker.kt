/*
 * Builds UserActivity analytics events for search-screen actions and hands each one to a
 * BaseAnalyticsTracker. Callers set the mutable context fields (playback state, clip reference,
 * session, search origin and collection) beforehand, and every track method reads them when it is
 * called. The opened and dismissed events share one builder; the dismissed event copies that
 * result and adds the closing reason. The performed-search and used-suggestion events are each
 * assembled in full by their own method, which adds the from-clip action and swipe details but
 * leaves out the collection.
 */
package app.tracking2

import android.support.v4.media.findCategory
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.SearchFrom
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.dtos.ReadStatus
import app.search5.ClipReference
import app.search5.SearchFilter
import app.search5.StoryParcel

class SearchAnalyticsTracker(private val analytics: BaseAnalyticsTracker) {
    /**
     * Holds the current story context; while it is null, every story field, from-clip field and
     * read status in the events is null too.
     */
    var playbackState: StoryParcel? = null
    /**
     * Supplies the clip id, title and index of every event; when it is null, those three fields
     * are null.
     */
    var clipState: ClipReference? = null
    var sessionId: String? = null
    /**
     * Must be assigned before any track call, because every event reads
     * searchFrom.serializedValue; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchFrom: SearchFrom

    /** The collection of the clips player search was opened from (set only for SearchFrom.CLIPS_PLAYER). */
    var collectionId: String? = null

    /** The search screen opened: where from, and the story or clip it was opened over. */
    fun trackSearchOpened() = analytics.track(screenEvent(UserActivity.EventType.OPENED_SEARCH))

    /** The search screen closed, with the reason (back or close button). */
    fun trackSearchDismissed(reason: ClosedReason) =
        analytics.track(screenEvent(UserActivity.EventType.DISMISSED_SEARCH).copy(dismissedReason = reason.serializedValue))

    /**
     * Used only by the opened and dismissed events; unlike the two search builders, it sets
     * collectionId but omits the from-clip action and swipe fields.
     */
    private fun screenEvent(type: UserActivity.EventType): UserActivity {
        val st = playbackState?.story
        val page = playbackState?.page
        // For the read status, true maps to READ and false to UNREAD, and a missing playbackState
        // leaves it null.
        val storyComplete = playbackState?.isLastPage
        return UserActivity(
            type = type,
            storyId = st?.id,
            storyIndex = playbackState?.storyPosition,
            storyTitleInternal = st?.titles?.internal,
            storyTitleDisplay = st?.titles?.longDisplay,
            storyReadStatus = storyComplete?.let { if (it) ReadStatus.READ.label else ReadStatus.UNREAD.label },
            storyTotalClips = st?.pageCount,
            clipId = clipState?.clipId,
            clipTitle = clipState?.clipTitle,
            clipIndex = clipState?.index,
            collectionId = collectionId,
            playbackMode = PlaybackMode.LIST.name,
            fromClipId = page?.id,
            fromClipType = page?.type?.label,
            fromClipTitle = page?.title,
            fromClipIndex = playbackState?.pagePosition,
            sessionId = sessionId,
            searchFrom = searchFrom.serializedValue,
            storyCategories = st?.categories,
            categoryNames = st?.categoryNames,
            storyCategory = st?.let { findCategory(it, playbackState?.categories) }
        )
    }
    /**
     * Records a performed search with the submitted term, the input it started from and whether a
     * suggestion produced it, together with the current story and from-clip context.
     */
    fun trackSearch(isSuggestion: Boolean, initialInput: String, searchTerm: String, searchFilter: SearchFilter) {
        val st = playbackState?.story
        val prevPos = playbackState?.storyPosition
        val fromClip = playbackState?.page
        val fromPos = playbackState?.pagePosition
        val storyComplete = playbackState?.isLastPage
        val clipRef = clipState
        val session = sessionId
        val ctx = searchFrom
        val st1categories = playbackState?.categories
        // The sort order goes into its own field, while filterState is joined by hand as
        // contentType=…&datePosted=… from the filter's serialized content type and its datePosted
        // value.
        analytics.track(
            UserActivity(
                type = UserActivity.EventType.PERFORMED_SEARCH,
                storyId = st?.id,
                storyIndex = prevPos,
                storyTitleInternal = st?.titles?.internal,
                storyTitleDisplay = st?.titles?.longDisplay,
                storyReadStatus = storyComplete?.let { if (it) ReadStatus.READ.label else ReadStatus.UNREAD.label },
                storyTotalClips = st?.pageCount,
                clipId = clipRef?.clipId,
                clipTitle = clipRef?.clipTitle,
                clipIndex = clipRef?.index,
                searchQuery = searchTerm,
                sortOrder = searchFilter.sortOrder.serializedValue,
                filterState = "contentType=${searchFilter.contentType.serializedValue}&datePosted=${searchFilter.datePosted.value}",
                suggestionQuery = initialInput,
                isSuggestion = isSuggestion,
                playbackMode = PlaybackMode.LIST.name,
                fromClipId = fromClip?.id,
                fromClipType = fromClip?.type?.label,
                fromClipTitle = fromClip?.title,
                fromClipHasAction = fromClip?.hasAction,
                fromClipSwipeText = fromClip?.swipeUpText,
                fromClipSwipeUrl = fromClip?.swipeUpUrl,
                fromClipIndex = fromPos,
                sessionId = session,
                searchFrom = ctx.serializedValue,
                storyCategories = st?.categories,
                categoryNames = st?.categoryNames,
                storyCategory = st?.let { findCategory(it, st1categories) }
            )
        )
    }

    /**
     * Sends the same story, clip and from-clip context as trackSearch, but only with the raw
     * input; it has no search term, sort order, filter state or suggestion flag.
     */
    fun trackSuggestionUsed(initialInput: String) {
        val st = playbackState?.story
        val prevPos = playbackState?.storyPosition
        val fromClip = playbackState?.page
        val fromPos = playbackState?.pagePosition
        val storyComplete = playbackState?.isLastPage
        val clipRef = clipState
        val session = sessionId
        val ctx = searchFrom
        val st1categories = playbackState?.categories
        analytics.track(
            UserActivity(
                type = UserActivity.EventType.USED_SUGGESTION,
                storyId = st?.id,
                storyIndex = prevPos,
                storyTitleInternal = st?.titles?.internal,
                storyTitleDisplay = st?.titles?.longDisplay,
                storyReadStatus = storyComplete?.let { if (it) ReadStatus.READ.label else ReadStatus.UNREAD.label },
                storyTotalClips = st?.pageCount,
                clipId = clipRef?.clipId,
                clipTitle = clipRef?.clipTitle,
                clipIndex = clipRef?.index,
                suggestionQuery = initialInput,
                playbackMode = PlaybackMode.LIST.name,
                fromClipId = fromClip?.id,
                fromClipType = fromClip?.type?.label,
                fromClipTitle = fromClip?.title,
                fromClipHasAction = fromClip?.hasAction,
                fromClipSwipeText = fromClip?.swipeUpText,
                fromClipSwipeUrl = fromClip?.swipeUpUrl,
                fromClipIndex = fromPos,
                sessionId = session,
                searchFrom = ctx.serializedValue,
                storyCategories = st?.categories,
                categoryNames = st?.categoryNames,
                storyCategory = st?.let { findCategory(it, st1categories) }
            )
        )
    }
}
