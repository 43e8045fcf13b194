/*
 * Builds UserActivity analytics events for navigation, dismissal and button taps in a stories
 * viewer, and routes each event either to the story analytics or to the ad analytics depending on
 * whether the page or story is an ad. Most methods follow the same path: they look up the story's
 * position and page number in the navigator's playback store, read the categories through
 * copyToList for findCategory, and take search query, sort order and filters from
 * scopeId.searchInput. The ad-finished report ignores the passed PageOpening and reads the store's
 * current story and page instead. Dismissal relies on startTimeMillis for time on page and on
 * storyChangeJob having been assigned.
 */
package app.tracking2

import android.support.v4.media.f_2.Companion.u as effectiveDuration
import android.support.v4.media.findCategory
import android.view.View
import app.search5.serialize as serializedFilters
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import app.video.StorytellerPlayer as StoryPlayer
import app.video.VideoPlayerImpl
import app.tracking2.StoryOpenTracker as StoryAnalytics
import app.tracking2.AdEventReporter as AdEventAnalytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import util.copyToList
import app.storyteller.viewer.ScopeId
import app.storyteller.viewer.StoriesPlaybackStore
import app.storyteller.viewer.StorytellerDataSource as StoryDataSource
import app.storyteller.viewer.StoryNavigator

/**
 * Both analytics and adAnalytics are cast with `as` to StoryAnalytics and AdEventAnalytics at
 * every reporting call, so passing any other implementation throws ClassCastException on the first
 * event of that kind rather than at construction.
 */
class StoryEventTracker(
    val storiesNavigator: StoryNavigator,
    val analytics: ViewerSource,
    val adAnalytics: AdAnalytics,
    val dataSource: StoryDataSource,
    val storytellerPlayer: StoryPlayer,
    val scopeId: ScopeId
) {

    /**
     * Time on page in trackStoryDismissed is measured from this baseline in epoch milliseconds,
     * for example a start of 1000 and a current time of 4500 gives 3500f; while it stays at 0L the
     * reported time is the whole current epoch value.
     */
    var startTimeMillis: Long = 0L

    /**
     * Sent as pageNumber in both dismiss events, separately from pageIndex, which is looked up
     * from the store; no method in this class changes it.
     */
    var pageIndex = 0

    /**
     * trackStoryDismissed reads this after reporting, so it must be assigned before any dismissal;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var storyChangeJob: Job

    var pageTimer: MutableStateFlow<PageOpening>? = null

    var progressTimer: Flow<*>? = null

    /**
     * Captured once at construction, so later position, page-number and current-page lookups all
     * go to this store instance even if the navigator's property later points elsewhere.
     */
    val storyState: StoriesPlaybackStore = storiesNavigator.storiesDataModel

    /**
     * trackAdFinished looks views up by the story's adId, not the page's adId; a missing key sends
     * a null googleDfpAdView.
     */
    val adViews = mutableMapOf<String, View>()
    /**
     * Fixed at LIST, so every story-side event reports the same mode value.
     */
    val playbackMode: PlaybackMode = PlaybackMode.LIST
    var openedReason: OpenedReason = OpenedReason.STORY_LIST_TAPPED

    /**
     * Only the completed-page event carries the page's own duration, converted to Long.
     */
    fun trackPageCompleted(pageOpening: PageOpening) {
        val page = pageOpening.page
        // An ad page is not reported from pageOpening at all: trackAdFinished reports whatever the
        // store currently shows. It sends nothing if the store's current page is not an ad.
        if (page.isAd) return trackAdFinished()

        val story = pageOpening.story
        // Position and page number come from the store rather than from pageOpening, so they
        // reflect the store's ordering at call time.
        val storyPosition = storyState.getStoryPosition(story)
        val pageNumber = storyState.getPageNumber(page)
        val categories = dataSource.categories.copyToList()
        // When searchInput is null, the safe calls leave searchQuery, sortOrder and searchFilters
        // null, and the event is still sent.
        val searchState = scopeId.searchInput
        (analytics as StoryAnalytics).track(
            UserActivity(
                type = UserActivity.EventType.COMPLETED_PAGE,
                storyId = story.id,
                storyIndex = storyPosition,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                pageCount = story.pageCount,
                pageId = page.id,
                pageType = page.type.label,
                pageIndex = pageNumber,
                pageTitle = page.title,
                isSwipeable = page.hasAction,
                swipeUpText = page.swipeUpText,
                swipeUpUrl = page.swipeUpUrl,
                duration = page.duration.toLong(),

                searchQuery = searchState?.searchQuery,
                sortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
                searchFilters = searchState?.filterSettings?.serializedFilters(),

                mode = playbackMode.mode,
                categoryNames = story.categoryNames,
                category = findCategory(story, categories),
                storyCategories = story.categories
            )
        )
    }

    /**
     * Only the story's ad flag is checked here. Ad stories produce no event of either kind, and no
     * ad-finished report is made.
     */
    fun trackPreviousPage(pageOpening: PageOpening) {
        val story = pageOpening.story
        if (story.isAd) return

        val storyPosition = storyState.getStoryPosition(story)
        val page = pageOpening.page
        val pageNumber = storyState.getPageNumber(page)
        val categories = dataSource.categories.copyToList()
        val searchState = scopeId.searchInput
        (analytics as StoryAnalytics).track(
            UserActivity(
                type = UserActivity.EventType.PREVIOUS_PAGE,
                storyId = story.id,
                storyIndex = storyPosition,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                pageCount = story.pageCount,
                pageId = page.id,
                pageType = page.type.label,
                pageIndex = pageNumber,
                pageTitle = page.title,
                isSwipeable = page.hasAction,
                swipeUpText = page.swipeUpText,
                swipeUpUrl = page.swipeUpUrl,

                searchQuery = searchState?.searchQuery,
                sortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
                searchFilters = searchState?.filterSettings?.serializedFilters(),

                mode = playbackMode.mode,
                categoryNames = story.categoryNames,
                category = findCategory(story, categories),
                storyCategories = story.categories
            )
        )
    }

    /**
     * Skipped ad pages are dropped silently, unlike completed ad pages, which go through
     * trackAdFinished.
     */
    fun trackPageSkipped(pageOpening: PageOpening) {
        val page = pageOpening.page
        if (page.isAd) return

        val story = pageOpening.story
        val storyPosition = storyState.getStoryPosition(story)
        val pageNumber = storyState.getPageNumber(page)
        val categories = dataSource.categories.copyToList()
        val searchState = scopeId.searchInput
        (analytics as StoryAnalytics).track(
            UserActivity(
                type = UserActivity.EventType.SKIPPED_PAGE,
                storyId = story.id,
                storyIndex = storyPosition,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                pageCount = story.pageCount,
                pageId = page.id,
                pageType = page.type.label,
                pageIndex = pageNumber,
                pageTitle = page.title,
                isSwipeable = page.hasAction,
                swipeUpText = page.swipeUpText,
                swipeUpUrl = page.swipeUpUrl,

                searchQuery = searchState?.searchQuery,
                sortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
                searchFilters = searchState?.filterSettings?.serializedFilters(),

                mode = playbackMode.mode,
                categoryNames = story.categoryNames,
                category = findCategory(story, categories),
                storyCategories = story.categories
            )
        )
    }

    /**
     * Sends DISMISSED_AD or DISMISSED_STORY depending on the page's ad flag, each gated by its own
     * analytics config, and then cancels storyChangeJob in every case.
     */
    fun trackStoryDismissed(pageOpening: PageOpening, reason: ClosedReason) {
        // Computed before the branch so both event kinds report the same elapsed value. It is a
        // float count of milliseconds since startTimeMillis.
        val storyTime = (System.currentTimeMillis() - startTimeMillis).toFloat()
        val page = pageOpening.page
        val story = pageOpening.story
        // The ad branch sends no storyId, storyIndex or pageIndex. The ad identity travels as the
        // page's adId, with the story's internal title as the ad title.
        if (page.isAd) {
            val categories = dataSource.categories.copyToList()
            val searchState = scopeId.searchInput
            // The mute check reads the config of the ad analytics instance, so muting story
            // dismissals does not silence ad dismissals and vice versa.
            val adEventAnalytics = adAnalytics as AdEventAnalytics
            // Dismiss events are not reported while muted
            if (!adEventAnalytics.config.muteDismissEvents) {
                adEventAnalytics.track(
                    UserActivity(
                        type = UserActivity.EventType.DISMISSED_AD,
                        pageType = page.type.label,
                        isSwipeable = page.hasAction,
                        swipeUpText = page.swipeUpText,
                        swipeUpUrl = page.swipeUpUrl,
                        pageNumber = pageIndex,

                        searchQuery = searchState?.searchQuery,
                        sortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
                        searchFilters = searchState?.filterSettings?.serializedFilters(),

                        reason = reason.serializedValue,
                        timeOnPage = storyTime,
                        googleDfpAdUnitId = page.adId,
                        googleDfpAdTitle = story.titles.internal,
                        advertisementProvider = "stories",
                        adPlacement = story.adPlacement.label,
                        categoryNames = story.categoryNames,
                        category = findCategory(story, categories)
                    )
                )
            }
        } else {
            // Store lookups and the category read happen before the mute check, so they run even
            // when the event is then suppressed.
            val storyPosition = storyState.getStoryPosition(story)
            val pageNumber = storyState.getPageNumber(page)
            val categories = dataSource.categories.copyToList()
            val searchState = scopeId.searchInput
            val storyAnalytics = analytics as StoryAnalytics
            // Dismiss events are not reported while muted
            if (!storyAnalytics.config.muteDismissEvents) {
                storyAnalytics.track(
                    UserActivity(
                        type = UserActivity.EventType.DISMISSED_STORY,
                        storyId = story.id,
                        storyIndex = storyPosition,
                        storyTitle = story.titles.internal,
                        storyDisplayTitle = story.titles.longDisplay,
                        pageCount = story.pageCount,
                        pageId = page.id,
                        pageType = page.type.label,
                        pageIndex = pageNumber,
                        pageTitle = page.title,
                        isSwipeable = page.hasAction,
                        swipeUpText = page.swipeUpText,
                        swipeUpUrl = page.swipeUpUrl,
                        pageNumber = pageIndex,

                        searchQuery = searchState?.searchQuery,
                        sortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
                        searchFilters = searchState?.filterSettings?.serializedFilters(),

                        mode = playbackMode.mode,
                        reason = reason.serializedValue,
                        timeOnPage = storyTime,
                        categoryNames = story.categoryNames,
                        category = findCategory(story, categories),
                        storyCategories = story.categories
                    )
                )
            }
        }

        // Runs after either branch, including when reporting was muted, so dismissal always stops
        // an active story-change job. The isActive guard skips jobs that have already completed or
        // been cancelled.
        if (storyChangeJob.isActive) {
            storyChangeJob.cancel()
        }
    }

    /**
     * Mirrors trackPageCompleted for ads: an ad story triggers trackAdFinished, which reports from
     * the store's current page, not from pageOpening.
     */
    fun trackPreviousStory(pageOpening: PageOpening) {
        val story = pageOpening.story
        if (story.isAd) return trackAdFinished()

        val storyPosition = storyState.getStoryPosition(story)
        val page = pageOpening.page
        val pageNumber = storyState.getPageNumber(page)
        val categories = dataSource.categories.copyToList()
        val searchState = scopeId.searchInput
        (analytics as StoryAnalytics).track(
            UserActivity(
                type = UserActivity.EventType.PREVIOUS_STORY,
                storyId = story.id,
                storyIndex = storyPosition,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                pageCount = story.pageCount,
                pageId = page.id,
                pageType = page.type.label,
                pageIndex = pageNumber,
                pageTitle = page.title,
                isSwipeable = page.hasAction,
                swipeUpText = page.swipeUpText,
                swipeUpUrl = page.swipeUpUrl,

                searchQuery = searchState?.searchQuery,
                sortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
                searchFilters = searchState?.filterSettings?.serializedFilters(),

                mode = playbackMode.mode,
                categoryNames = story.categoryNames,
                category = findCategory(story, categories),
                storyCategories = story.categories
            )
        )
    }

    /**
     * Chooses between SKIPPED_AD and SKIPPED_STORY by the page's ad flag. Neither branch consults
     * a mute flag, unlike dismissal.
     */
    fun trackStorySkipped(pageOpening: PageOpening) {
        val page = pageOpening.page
        val story = pageOpening.story
        if (page.isAd) {
            val categories = dataSource.categories.copyToList()
            val searchState = scopeId.searchInput
            (adAnalytics as AdEventAnalytics).track(
                UserActivity(
                    type = UserActivity.EventType.SKIPPED_AD,
                    pageType = page.type.label,
                    isSwipeable = page.hasAction,
                    swipeUpText = page.swipeUpText,
                    swipeUpUrl = page.swipeUpUrl,

                    searchQuery = searchState?.searchQuery,
                    sortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
                    searchFilters = searchState?.filterSettings?.serializedFilters(),

                    googleDfpAdUnitId = page.adId,
                    googleDfpAdTitle = story.titles.internal,
                    advertisementProvider = "stories",
                    adPlacement = story.adPlacement.label,
                    categoryNames = story.categoryNames,
                    category = findCategory(story, categories)
                )
            )
        } else {
            // The story branch matches the other story events field for field, with type
            // SKIPPED_STORY.
            val storyPosition = storyState.getStoryPosition(story)
            val pageNumber = storyState.getPageNumber(page)
            val categories = dataSource.categories.copyToList()
            val searchState = scopeId.searchInput
            (analytics as StoryAnalytics).track(
                UserActivity(
                    type = UserActivity.EventType.SKIPPED_STORY,
                    storyId = story.id,
                    storyIndex = storyPosition,
                    storyTitle = story.titles.internal,
                    storyDisplayTitle = story.titles.longDisplay,
                    pageCount = story.pageCount,
                    pageId = page.id,
                    pageType = page.type.label,
                    pageIndex = pageNumber,
                    pageTitle = page.title,
                    isSwipeable = page.hasAction,
                    swipeUpText = page.swipeUpText,
                    swipeUpUrl = page.swipeUpUrl,

                    searchQuery = searchState?.searchQuery,
                    sortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
                    searchFilters = searchState?.filterSettings?.serializedFilters(),

                    mode = playbackMode.mode,
                    categoryNames = story.categoryNames,
                    category = findCategory(story, categories),
                    storyCategories = story.categories
                )
            )
        }
    }

    /** The page's action button was tapped (an ad page reports AD_ACTION_BUTTON_TAPPED to the ad analytics). */
    fun onActionButtonTapped(story: Story, page: Page) {
        // These reads serve the ad branch; the non-ad branch reads categories and search state
        // again inside trackStoryPageEvent.
        val categories = dataSource.categories.copyToList()
        val searchState = scopeId.searchInput
        // Ad pages report to ad analytics without story index or page index. Other pages go
        // through the shared story-event builder.
        if (page.isAd) {
            (adAnalytics as AdEventAnalytics).track(
                UserActivity(
                    type = UserActivity.EventType.AD_ACTION_BUTTON_TAPPED,
                    pageType = page.type.label,
                    isSwipeable = page.hasAction,
                    swipeUpText = page.swipeUpText,
                    swipeUpUrl = page.swipeUpUrl,
                    searchQuery = searchState?.searchQuery,
                    sortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
                    searchFilters = searchState?.filterSettings?.serializedFilters(),
                    googleDfpAdUnitId = page.adId,
                    googleDfpAdTitle = story.titles.internal,
                    advertisementProvider = "stories",
                    adPlacement = story.adPlacement.label,
                    categoryNames = story.categoryNames,
                    category = findCategory(story, categories)
                )
            )
        } else {
            trackStoryPageEvent(UserActivity.EventType.ACTION_BUTTON_TAPPED, story, page)
        }
    }

    /** The page's share button was tapped. */
    fun onShareButtonTapped(story: Story, page: Page) {
        // There is no ad check here, so a share tap on an ad page is still sent to the story
        // analytics through trackStoryPageEvent.
        trackStoryPageEvent(UserActivity.EventType.SHARE_BUTTON_TAPPED, story, page)
    }

    /**
     * Shared builder for story-side button events. Unlike the navigation methods, it does its
     * store lookups for storyIndex and pageIndex inline in the constructor call.
     */
    private fun trackStoryPageEvent(type: UserActivity.EventType, story: Story, page: Page) {
        val categories = dataSource.categories.copyToList()
        val searchState = scopeId.searchInput
        (analytics as StoryAnalytics).track(
            UserActivity(
                type = type,
                storyId = story.id,
                storyIndex = storyState.getStoryPosition(story),
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                pageCount = story.pageCount,
                pageId = page.id,
                pageType = page.type.label,
                pageIndex = storyState.getPageNumber(page),
                pageTitle = page.title,
                isSwipeable = page.hasAction,
                swipeUpText = page.swipeUpText,
                swipeUpUrl = page.swipeUpUrl,
                searchQuery = searchState?.searchQuery,
                sortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
                searchFilters = searchState?.filterSettings?.serializedFilters(),
                mode = playbackMode.mode,
                categoryNames = story.categoryNames,
                category = findCategory(story, categories),
                storyCategories = story.categories
            )
        )
    }

    // Reports the currently shown ad page, if any, as finished
    fun trackAdFinished() {
        // Null current values are replaced with the EMPTY sentinels, so a single equality check on
        // the next line covers both "nothing loaded" and "sentinel loaded".
        val story = storyState.currentStoryState.value ?: Story.EMPTY
        val page = storyState.currentPageState.value ?: Page.EMPTY
        // Returns without reporting when there is no current story or page, or when the current
        // page is not an ad. Callers can therefore invoke it unconditionally.
        if (story == Story.EMPTY || page == Page.EMPTY || !page.isAd) return

        val internalTitle = story.titles.internal
        val adUnitId = page.adId
        val pageType = page.type
        // The view lookup is keyed by the story's adId, while the reported googleDfpAdUnitId below
        // comes from the page's adId; the two keys can differ.
        val dfpAdUnitId = story.adId
        // A story with no registered view still reports, with googleDfpAdView set to null.
        val adView = adViews[dfpAdUnitId]
        // The player must be a VideoPlayerImpl or the cast throws. When its player is null,
        // effectiveDuration receives null rather than a player duration.
        val duration = page.effectiveDuration((storytellerPlayer as VideoPlayerImpl).player?.duration)
        // Categories are read at report time, so findCategory matches against the data source's
        // categories as they are when the ad finishes.
        val categories = dataSource.categories.copyToList()
        val adPlacement = story.adPlacement
        // As in the other events, a null searchInput leaves query, sort order and filters null in
        // the FINISHED_AD event.
        val searchState = scopeId.searchInput
        (adAnalytics as AdEventAnalytics).track(
            UserActivity(
                type = UserActivity.EventType.FINISHED_AD,
                googleDfpAdView = adView,
                pageType = pageType.label,
                isSwipeable = page.hasAction,
                swipeUpText = page.swipeUpText,
                swipeUpUrl = page.swipeUpUrl,
                duration = duration,

                searchQuery = searchState?.searchQuery,
                sortOrder = searchState?.filterSettings?.sortOrder?.serializedValue,
                searchFilters = searchState?.filterSettings?.serializedFilters(),

                googleDfpAdUnitId = adUnitId,
                googleDfpAdTitle = internalTitle,
                advertisementProvider = "stories",
                adPlacement = adPlacement.label,
                categoryNames = story.categoryNames,
                category = findCategory(story, categories)
            )
        )
    }
}
