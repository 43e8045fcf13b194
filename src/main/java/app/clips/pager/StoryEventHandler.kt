/*
 * Turns a page event into story navigation or playback state. A tap near the left edge goes back
 * one page, or from the first page to the previous story, or at the very first story emits
 * BeforeFirst. Other taps advance. Idle pauses and settled resumes. An upward swipe calls
 * onSwipeUp. Drags are forwarded to the pager and pause playback only when vertical.
 */
package app.clips.pager

import app.storyteller.viewer.BeforeFirst
import app.storyteller.viewer.StoryData
import com.torsano.domain.entities.OpenedReason

internal suspend fun StoryEventHandler(
    event: PageEvent,
    fragment: StoryFragment,
) {
    when (event) {
        is PageTapped -> {
            if (event.nearLeftEdge) {
                val navigator = fragment.viewModel.navigator
                // Throws IllegalStateException if any registered listener is null.
                navigator.listeners.forEach { checkNotNull(it) }
                // The story data map is read while holding the data model's monitor.
                val storyDataById = synchronized(navigator.storiesDataModel) {
                    navigator.storiesDataModel.storiesData
                }
                val storyState =
                    storyDataById[navigator.currentStory().id]
                        ?: StoryData.EMPTY
                val currentPageIndex =
                    navigator.currentStory().pages.indexOf(storyState.activePage.value)
                val canGoBackWithinStory =
                    currentPageIndex in 1..navigator.currentStory().pages.lastIndex
                if (canGoBackWithinStory) {
                    navigator.goToPage(currentPageIndex - 1, OpenedReason.STORY_TAP)
                }

                if (!canGoBackWithinStory) {
                    val tappedStory = navigator.currentStory()
                    val tappedIndex = navigator.storiesDataModel._pagerStories.value.indexOf(tappedStory)
                    // At index 0, or -1 when the story is not in the pager list, BeforeFirst is
                    // emitted instead of moving.
                    if (tappedIndex > 0) {
                        navigator.goToStory(tappedIndex - 1, OpenedReason.STORY_TAP)
                    } else {
                        navigator.storyChangeRequestFlow.tryEmit(
                            BeforeFirst(OpenedReason.STORY_TAP, true),
                        )
                    }
                }
            } else {
                fragment.viewModel.navigator.goToNextItem(OpenedReason.STORY_TAP)
            }
        }
        PageIdle.instance -> {
            fragment.viewModel.pausedFlow.value = true
        }
        PageSettled.instance -> {
            fragment.viewModel.pausedFlow.value = false
        }
        is PageSwipe ->
            if (event == PageSwipe(SwipeDirection.UP)) {
                fragment.viewModel.onSwipeUp()
            }
        is PageDrag -> {
            fragment.storyPagerViewModel.navigationEvents.tryEmit(event)
            // A vertical drag pauses playback; any other drag sets paused back to false.
            fragment.viewModel.pausedFlow.value = event is PageDragVertical
        }
    }
}
