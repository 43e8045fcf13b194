/*
 * Sets up story-opening tracking when the story pager starts. It records why the viewer was opened
 * and seeds a page timer with the opening story and page. When both are known, it sends
 * story-opened and page-opened events. It then subscribes handlers to page and story change
 * requests and to the progress timer. All state goes onto the tracker taken from the view model's
 * session lazy, and every subscription runs in the view model's coroutine scope.
 */
package app.clips.pager

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.pager.StoryPagerViewModel
import app.tracking2.ClipFlowCollectLambda
import app.tracking2.PageChangeTracker
import app.tracking2.PageOpening
import app.tracking2.StoryEventHandler
import app.tracking2.StoryEventTracker
import app.tracking2.StoryPageUpdater
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StoryPagerInitializer(private val viewModel: StoryPagerViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        error: Throwable,
    ) {
        // Reading the lazy forces it, and the cast throws unless it holds a StoryEventTracker.
        val analytics = viewModel.sessionLazy.value as StoryEventTracker
        val scope = viewModel.coroutineScope
        val dataSource = analytics.dataSource
        // A data source with no search query means the viewer was opened from a story list; any
        // non-null query counts as a search tap.
        analytics.openedReason =
            if (dataSource.dataSourceId.searchQuery == null) {
                OpenedReason.STORY_LIST_TAPPED
            } else {
                OpenedReason.SEARCH_TAP
            }
        val storiesPlaybackStore = analytics.storyState
        val pageState = storiesPlaybackStore.currentPageState
        // A missing current story or page falls back to the EMPTY placeholders, so the opening
        // state can always be built.
        val openingStory = storiesPlaybackStore.currentStoryState.value ?: Story.EMPTY
        val openingPage = pageState.value ?: Page.EMPTY
        val storyOpeningState = PageOpening(openingStory, openingPage, analytics.openedReason)
        // The page timer starts at the opening state; the progress timer flow is built over it,
        // and both are stored on the tracker.
        val pageTimer = MutableStateFlow(storyOpeningState)
        analytics.pageTimer = pageTimer
        val progressTimer = flow(ClipFlowCollectLambda(pageTimer))
        analytics.progressTimer = progressTimer
        analytics.pageIndex = 1

        // Events are sent only when neither value is an EMPTY placeholder; for example, a known
        // story with no current page sends nothing.
        val story = storiesPlaybackStore.currentStoryState.value ?: Story.EMPTY
        val page = pageState.value ?: Page.EMPTY
        if (story != Story.EMPTY && page != Page.EMPTY) {
            val areAllRead = storiesPlaybackStore.areAllPagesRead(story)
            val storyPosition = storiesPlaybackStore.getStoryPosition(story)
            val pageNumber = storiesPlaybackStore.getPageNumber(page)
            val openedReason = analytics.openedReason
            val playbackMode = analytics.playbackMode
            val categories = dataSource.categories
            val categoryNames = categories.toList()
            val scopeId = analytics.scopeId
            val searchQuery = scopeId.searchQuery
            val storyOpenTracker = analytics.analytics
            // The story-opened event goes out before page-opened, and both carry the same
            // position, page number, reason, mode, category names and search query.
            storyOpenTracker.trackStoryOpened(
                story,
                storyPosition,
                areAllRead,
                page,
                pageNumber,
                openedReason,
                playbackMode,
                categoryNames,
                searchQuery,
            )
            val pageStorytellerIndex = storiesPlaybackStore.getStoryPosition(story)
            val pageStorytellerStorytellerPage = storiesPlaybackStore.getPageNumber(page)
            val openedReason3 = analytics.openedReason
            val categoryNames2 = categories.toList()
            val playbackMode2 = analytics.playbackMode
            val searchQuery2 = scopeId.searchQuery
            storyOpenTracker.trackPageOpened(
                story,
                pageStorytellerIndex,
                page,
                pageStorytellerStorytellerPage,
                openedReason3,
                categoryNames2,
                playbackMode2,
                searchQuery2,
            )
        }
        // The start time is stamped after the opening events and before any change subscription is
        // launched.
        analytics.startTimeMillis = System.currentTimeMillis()
        val storyPagerViewModel = analytics.navigator
        val pageChangeRequests = storyPagerViewModel.pageChangeRequests
        val pageUpdater = StoryPageUpdater(analytics)
        // Page and story change requests each get a handler launched in the view model scope; only
        // the story-change job is kept on the tracker.
        pageChangeRequests.onEach(pageUpdater).launchIn(scope)
        val storyChangeRequests = storyPagerViewModel.storyChangeRequests
        val storyEventHandler = StoryEventHandler(analytics)
        val storyChangeJob = storyChangeRequests.onEach(storyEventHandler).launchIn(scope)
        analytics.storyChangeJob = storyChangeJob
        val currentProgressTimer = analytics.progressTimer
        // Page-change tracking follows the progress timer read back from the tracker and is
        // skipped when that value is null.
        if (currentProgressTimer != null) {
            val pageChangeTracker = PageChangeTracker(analytics)
            currentProgressTimer.onEach(pageChangeTracker).launchIn(scope)
        }
    }
}
