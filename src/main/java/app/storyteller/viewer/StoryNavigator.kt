/*
 * Drives story and page navigation for the pager. Each move either emits a request into a shared
 * flow when something is collecting it, or changes the playback store directly when nothing is.
 * Requests are not replayed to later collectors. goToNextItem picks the next page, else the next
 * story, else signals AfterLast, after first letting quiz listeners time out a pending question.
 */
package app.storyteller.viewer

import app.pager.flows.QuizFragment
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class StoryNavigator(
    internal val storiesDataModel: StoriesPlaybackStore
) {

    val currentStory: Story
        get() = storiesDataModel._currentStory.value ?: Story.EMPTY

    /**
     * Up to 8192 requests wait for slow collectors; beyond that the oldest is dropped, so tryEmit
     * on these flows succeeds even when the buffer is full.
     */
    private val _pageChangeRequestFlow: MutableSharedFlow<PageChangeRequest> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 8192, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _storyChangeRequestFlow: MutableSharedFlow<OpenedState> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 8192, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val pageChangeRequests: SharedFlow<PageChangeRequest> = _pageChangeRequestFlow.asSharedFlow()
    val storyChangeRequests: SharedFlow<OpenedState> = _storyChangeRequestFlow.asSharedFlow()
    /** Where the pager's taps and edge swipes put their story change requests (BeforeFirst, AfterLast). */
    val storyChangeRequestFlow: MutableSharedFlow<OpenedState> get() = _storyChangeRequestFlow
    /**
     * Every entry must be a QuizFragment, since goToNextItem casts each one.
     */
    val activeCollectors = mutableSetOf<AdsListener>()
    /** The pager's tap handling (app/clips/pager/StoryEventHandler.kt) reads these under these names. */
    val listeners: Set<AdsListener> get() = activeCollectors
    fun currentStory(): Story = currentStory

    fun goToPage(pageIndex: Int, openedReason: OpenedReason) {
        // pageIndex must lie within the current story's pages, or this throws
        // IndexOutOfBoundsException.
        val page = currentStory.pages[pageIndex]
        // With no collector, emitting would reach nobody, so the active page is set directly; a
        // missing story entry sets nothing, so the shared StoryData.EMPTY is never written.
        if (_pageChangeRequestFlow.subscriptionCount.value == 0) {
            // No active collector: update the active page of the current story directly.
            val currentActivePage = storiesDataModel.storiesData[currentStory.id] ?: return
            currentActivePage.activePage.value = page
        } else {
            val emitResult = _pageChangeRequestFlow.tryEmit(
                PageChangeRequest(page, openedReason)
            )
            check(emitResult) {
                "Could not emit _pageChangeRequestFlow pageId=${page.id} openedReason=$openedReason"
            }
        }
    }

    fun goToStory(index: Int, openedReason: OpenedReason) {
        // index must be valid for the pager's story list; the story is taken from that list, not
        // from the current story.
        val story = storiesDataModel._pagerStories.value[index]
        if (_storyChangeRequestFlow.subscriptionCount.value == 0) {
            // Without collectors the store switches the active story itself, with page playback
            // enabled.
            storiesDataModel.changeActiveStory(story = story, pagePlaybackEnabled = true)
        } else {
            val emitResult = _storyChangeRequestFlow.tryEmit(
                ValidStoryChangeRequest(story, openedReason, true)
            )
            check(emitResult) {
                "Could not emit _storyChangeRequestFlow storyId=${story.id} openedReason=$openedReason"
            }
        }
    }

    fun goToNextItem(openedReason: OpenedReason) {
        if (activeCollectors.isNotEmpty()) {
            activeCollectors.forEach { adsListener ->
                with((adsListener as QuizFragment).quizViewModel) {
                    // A quiz question that is neither interactive nor a summary is timed out, and
                    // the return leaves goToNextItem entirely, so no page or story change follows.
                    if (!isInteractive() && !isSummary) {
                        markQuestionTimedOut()
                        return
                    }
                }
            }
        }
        val pages: List<Page> = currentStory.pages
        // A story missing from storiesData falls back to StoryData.EMPTY; an active page that is
        // not among this story's pages gives index -1 below.
        val activePage: Page? = (storiesDataModel.storiesData[currentStory.id] ?: StoryData.EMPTY)
            .activePage.value

        val currentPageIndex = pages.indexOf(activePage)

        // With 3 pages and the active one at index 1, 1 < 2 so page 2 opens; at index 2 or -1
        // there is no next page and the code moves on to stories.
        val hasNextPage = (currentPageIndex >= 0 && currentPageIndex < pages.lastIndex)
        if (hasNextPage) {
            goToPage(pageIndex = currentPageIndex.inc(), openedReason = openedReason)
        } else {
            // If currentStory is not in the list, -1 is below lastIndex of any nonempty list, so
            // story 0 opens; an empty list gives lastIndex -1 and AfterLast is sent.
            val itemPosition = storiesDataModel._pagerStories.value.indexOf(currentStory)
            if (itemPosition < storiesDataModel._pagerStories.value.lastIndex)
                goToStory(index = itemPosition.inc(), openedReason = openedReason)
            else {
                // AfterLast is emitted whether or not anything collects, and its result is not
                // checked.
                _storyChangeRequestFlow.tryEmit(AfterLast(openedReason = openedReason, smooth = true))
            }
        }
    }

    /**
     * After a load: moves the pager to [storyId] (and [pageId] when given) even when that story is
     * already current. Nothing happens when the story is not in the loaded list.
     */
    fun navigateGoToStoryAlways(
        storyId: String?,
        pageId: String?,
        interactionsEnabled: Boolean,
        smooth: Boolean,
        dataSourceId: ScopeId,
    ) {
        val story = storyId?.let { storiesDataModel.findStoryById(it) } ?: return
        if (_storyChangeRequestFlow.subscriptionCount.value == 0) {
            // Without a collector the store enters the story directly, passing pageId as it is.
            storiesDataModel.enterStory(story.id, pageId)
        } else {
            _storyChangeRequestFlow.tryEmit(ValidStoryChangeRequest(story, OpenedReason.STORY_DEEP_LINK, smooth))
            // A null pageId, or one that getPage does not resolve, adds no page request; both
            // requests carry the deep-link reason.
            pageId?.let { story.getPage(it) }?.let { _pageChangeRequestFlow.tryEmit(PageChangeRequest(it, OpenedReason.STORY_DEEP_LINK)) }
        }
    }
}
