/*
 * Tracks a clip player's analytics state and turns follow taps, clip changes and closes into
 * events. Clip events go through clipAnalyticsUseCases, a ClipActivityLogger that is also a
 * BaseAnalyticsTracker, and ad events through adAnalytics cast to AdEventReporter. The mutable
 * fields (session id, search context, story and page indices, view start time, current clip and
 * clip list) are read when each event is built, so callers must set them before tracking. Per-clip
 * PlaybackCursor state is created on demand by getClipState and kept in clipStates by clip id.
 */
package app.tracking2

import android.view.View
import app.search5.serialize
import app.clip.model.Clip
import app.search5.SearchInput
import app.stories.ui.ClipLocation
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.video.StorytellerPlayer

class StoryAnalyticsController(
    val clipAnalyticsUseCases: ClipActivityLogger,
    val adAnalytics: AdTracker,
    val storytellerPlayer: StorytellerPlayer,
) {
    /**
     * The feed opened (ClipsOpenRunnable); null until a category list opens one.
     */
    var feedName: String? = null
    var feedId: String? = null
    /**
     * Read by each close and clip-shown call; when null, the dismiss events carry no search term,
     * sort or filter, and the finish reports receive null.
     */
    var searchContext: SearchInput? = null
    /** Where the player was opened from and what referred to it (set once the pager is shown). */
    var source: String? = null
    var referrer: String? = null
    /**
     * Copied into the events and finish logs built here; it is read at call time, so a later
     * change affects only later events.
     */
    var sessionId: String? = null
    var position: Int = 0
    var progress: Float = 0f
    /**
     * Epoch milliseconds when viewing began; trackClosed reports now minus this as durationViewed,
     * e.g. start 10000 and close at 14500 give 4500f.
     */
    var viewStartMillis: Long = 0L
    /**
     * Sent as currentStoryIndex and currentPageIndex in both dismiss events.
     */
    var storyIndex: Int = 0
    var pageIndex: Int = 0

    var currentSession: StateFlow<*>? = null

    /**
     * Starts as the empty clip, which trackClipShown ignores.
     */
    var lastClip = Clip.EMPTY
    /**
     * Looked up by ad id in the ad reports; a missing entry sends a null view.
     */
    val clipViews = LinkedHashMap<String, View>()

    // 1-based position of the clip in the current list, 0 when absent
    fun clipPosition(clip: Clip): Int {
        // indexOf uses Clip equality and takes the first match, so two equal clips both report the
        // earlier position; e.g. the third clip gives 2 + 1 = 3.
        val clips = clipList.value
        return clips.indexOf(clip) + 1
    }

    var openedReason: OpenedReason = OpenedReason.STORY_TAP
    val clipStates = LinkedHashMap<String, PlaybackCursor>()

    fun getClipState(clipId: String): PlaybackCursor {
        // The first request for an id creates a cursor bound to this controller and keeps it, so
        // later calls for the same id get the same index and timestamp.
        return clipStates.getOrPut(clipId) { PlaybackCursor(this) }
    }

    /**
     * Seeded from lastClip once at construction; assigning lastClip later does not change this
     * flow.
     */
    var currentClip: MutableStateFlow<Clip> = MutableStateFlow(lastClip)
    var clipList: MutableStateFlow<List<Clip>> = MutableStateFlow(emptyList<Clip>())

    fun trackFollowTapped(
        clipCategory: Category,
        from: ClipLocation,
        clip: Clip
    ) {
        // Position comes from the tapped clip, like the id and title below, even when the tap
        // targets another clip.
        val position = clipPosition(clip)
        val sessionId = sessionId
        val user = from.location
        val tracker = clipAnalyticsUseCases
        val eventType = UserActivity.EventType.FOLLOW_BUTTON_TAPPED
        val activityId = clip.id
        val activityName = clip.title
        val categoryId = clipCategory.externalId
        val categoryName = clipCategory.name
        val categoryType = clipCategory.type

        tracker.track(
            UserActivity(
                type = eventType,
                clipId = activityId,
                clipTitle = activityName,
                clipIndex = position,
                sessionId = sessionId,
                categoryId = categoryId,
                categoryName = categoryName,
                categoryType = categoryType,
                location = user,
            )
        )
    }

    /**
     * Ends the current clip: an ad sends a dismiss event and an ad-finished report, a normal clip
     * logs its finish and then a dismiss event. A null reason leaves dismissedReason null.
     */
    fun trackClosed(reason: ClosedReason?) {
        val clip = currentClip.value
        val timeViewed = (System.currentTimeMillis() - viewStartMillis).toFloat()

        if (clip.isAd) {
            // The cast requires adAnalytics to be an AdEventReporter; any other AdTracker throws
            // ClassCastException here.
            val adTracker = adAnalytics as AdEventReporter
            // Only the dismiss event depends on the search scope; the finished report below goes
            // out either way.
            if (!adTracker.scopeId.hasSearchInput) {
                adTracker.track(
                    UserActivity(
                        type = UserActivity.EventType.DISMISSED_AD,
                        clipHasAction = clip.hasAnyAction,
                        clipActionUrl = clip.primaryAction?.url,
                        clipActionText = clip.primaryAction?.title,
                        currentStoryIndex = storyIndex,
                        currentPageIndex = pageIndex,
                        pageType = "video",
                        searchTerm = searchContext?.searchQuery,
                        searchSort = searchContext?.filterSettings?.sortOrder?.serializedValue,
                        searchFilter = searchContext?.filterSettings?.serialize(),
                        dismissedReason = reason?.serializedValue,
                        durationViewed = timeViewed,
                        adId = clip.adId,
                        adTitle = clip.title,
                        adLocation = "clips",
                        adPlacement = "Between Clips",
                        sessionId = sessionId,
                    )
                )
            }

            // The position here is the player's current position, not the elapsed wall time used
            // for the dismiss event.
            adTracker.reportAdFinished(
                adRequestId = null,
                adId = clip.adId,
                view = clipViews[clip.adId],
                position = storytellerPlayer.currentPosition(),

                isMuted = false,
                placement = null,
                advertiser = null,

                searchInput = searchContext,
                creativeId = null,
            )
        } else {
            val state = getClipState(clip.id)
            val position = clipPosition(clip)
            val index = state.index
            // Watch time for this clip runs from its cursor's timestamp, while totalWatchTime
            // below runs from viewStartMillis, so the finish log and the dismiss event can carry
            // different durations.
            val watchTime = (System.currentTimeMillis() - state.timestamp).toFloat()
            val sessionId = sessionId
            val searchContext = searchContext
            val clipTracker = clipAnalyticsUseCases

            clipTracker.logClipFinished(clip, position, index, watchTime, sessionId, searchContext)

            val clipPosition = clipPosition(clip)
            val storyPosition = storyIndex
            val pagePosition = pageIndex
            val totalWatchTime = (System.currentTimeMillis() - viewStartMillis).toFloat()
            val searchSessionId = sessionId
            val currentSearchContext = searchContext

            // Returning after logClipFinished means search scopes still log the clip finish but
            // get no DISMISSED_CLIP event.
            if (clipTracker.scopeId.hasSearchInput) return
            clipTracker.track(
                UserActivity(
                    type = UserActivity.EventType.DISMISSED_CLIP,
                    clipId = clip.id,
                    clipTitle = clip.title,
                    clipIndex = clipPosition,
                    currentStoryIndex = storyPosition,
                    currentPageIndex = pagePosition,
                    searchTerm = currentSearchContext?.searchQuery,
                    searchSort = currentSearchContext?.filterSettings?.sortOrder?.serializedValue,
                    searchFilter = currentSearchContext?.filterSettings?.serialize(),
                    dismissedReason = reason?.serializedValue,
                    durationViewed = totalWatchTime,
                    categoryNames = clip.categoryNames,
                    sessionId = searchSessionId,
                    categories = clip.categories.map { it.externalId },
                )
            )
        }
    }

    /**
     * Logs the end of viewing for the given clip: an ad sends both a finished and a skipped report
     * at the same player position, a normal clip logs its finish with its cursor's index and
     * elapsed time.
     */
    fun trackClipShown(clip: Clip, clipIndex: Int) {
        // The empty placeholder is skipped before getClipState, so no cursor is created for it.
        if (clip == Clip.EMPTY) return
        val state = getClipState(clip.id)
        if (clip.isAd) {
            val watchTime = storytellerPlayer.currentPosition()
            val adTracker = adAnalytics as AdEventReporter
            adTracker.reportAdFinished(
                adRequestId = null,
                adId = clip.adId,
                view = clipViews[clip.adId],
                position = watchTime,

                isMuted = false,
                placement = null,
                advertiser = null,

                creativeId = null,
                searchInput = searchContext,
            )

            adTracker.reportAdSkipped(
                adRequestId = null,
                adId = clip.adId,
                view = clipViews[clip.adId],
                position = watchTime,

                isMuted = false,
                placement = null,
                advertiser = null,

                creativeId = null,
                searchInput = searchContext,
            )
        } else {
            // Uses the caller's clipIndex as position, unlike trackClosed, which looks it up in
            // clipList.
            val index = state.index
            val watchTime = (System.currentTimeMillis() - state.timestamp).toFloat()
            val sessionId = sessionId
            val searchContext = searchContext

            clipAnalyticsUseCases
                .logClipFinished(clip, clipIndex, index, watchTime, sessionId, searchContext)
        }
    }

    /** The clip's 1-based position in the current list, as the like and share taps report it. */
    fun indexOf(clip: Clip): Int = clipPosition(clip)

    /** The collection of this player's scope. */
    val collectionId: String? get() = clipAnalyticsUseCases.scopeId.collectionId

    /** The clip tracker under the name the clip changes read (ClipChangeHandler). */
    val clipAnalytics: ClipActivityLogger get() = clipAnalyticsUseCases

    /** The tracker the like and share taps report through. */
    val analyticsTracker: BaseAnalyticsTracker get() = clipAnalyticsUseCases
}
