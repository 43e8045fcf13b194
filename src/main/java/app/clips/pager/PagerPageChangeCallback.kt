/*
 * Reacts to ViewPager2 page events in the story pager activity. On every scroll state change it
 * hides the play card, reports the state for tracking and refreshes the loading state. It also
 * opens or closes the scroll gate, which other code can await through scrollEnd. When the first or
 * last page is selected outside clip mode, it blocks input, sets the current story to the first or
 * last pager story, and emits a request for the previous or next story.
 */
package app.clips.pager

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import app.storyteller.viewer.AfterLast as NextStoryRequest
import app.storyteller.viewer.BeforeFirst as PreviousStoryRequest
import app.storyteller.viewer.StoryNavigator

class PagerPageChangeCallback(private val activity: StoryPagerActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        activity.apply {
            binding.playCard.run {
                visibility = View.GONE
            }
            // Input comes back only when the pager is idle again. This undoes the lock that
            // onPageSelected sets on edge pages.
            if (state == ViewPager2.SCROLL_STATE_IDLE) pager.isUserInputEnabled = true
            viewModel.trackLastStoryLoadedUponSwipe(
                pagerState = state,
                currentItem = pager.currentItem,
                view = binding.root,
            )
            viewModel.run {
                // updateLoadingState suspends, so it runs in the view model scope instead of
                // inside this non-suspending callback.
                viewModelScope.launch {
                    updateLoadingState()
                }
            }
            viewModel.isPagerScrolling.value = state != ViewPager2.SCROLL_STATE_IDLE
            // A new deferred is created when scrolling starts and completed once the pager is idle again
            if (state != ViewPager2.SCROLL_STATE_IDLE) {
                val gate = pagerState.scrollGate.value
                // compareAndSet lets only the first non-idle state create the deferred. Dragging
                // followed by settling therefore shares one deferred, and waiters are not orphaned
                // mid-scroll.
                if (gate.isScrolling.compareAndSet(false, true)) {
                    gate.scrollEnd = CompletableDeferred()
                }
            } else {
                val gate = pagerState.scrollGate.value
                gate.isScrolling.set(false)
                // Completing the deferred releases anything awaiting scrollEnd. A repeated idle
                // state calls complete on an already completed deferred, which has no effect.
                gate.scrollEnd.complete(Unit)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.apply {
            // Positions 0 and size - 1 are the edges of storiesFlow. With 5 items, positions 0 and
            // 4 qualify. checkNotNull throws IllegalStateException if the list is still null.
            if (position == 0 || position == checkNotNull(viewModel.storiesFlow.value) { "storiesWithSpacers.value is null" }.size - 1) {
                // In CLIP playback mode, edge pages are treated like any other page.
                if (playbackMode.value != PlaybackMode.CLIP) {
                    pager.isUserInputEnabled = false
                    if (position == 0) {
                        viewModel.apply {
                            // firstOrNull leaves the current story null when the pager story list
                            // is empty.
                            storyState._currentStory.value = storyState._pagerStories.value.firstOrNull()
                            (storyLazy.value as StoryNavigator).storyChangeRequestFlow.tryEmit(
                                PreviousStoryRequest(OpenedReason.STORY_CLIP_NAVIGATION, false)
                            )
                        }
                    }
                    // This is checked separately from position 0, so a single-item list emits both
                    // requests, the previous request first.
                    if (position == checkNotNull(viewModel.storiesFlow.value) { "storiesWithSpacers.value is null" }.size - 1) {
                        viewModel.apply {
                            storyState._currentStory.value = storyState._pagerStories.value.lastOrNull()
                            (storyLazy.value as StoryNavigator).storyChangeRequestFlow.tryEmit(
                                NextStoryRequest(OpenedReason.STORY_CLIP_NAVIGATION, false)
                            )
                        }
                    }
                }
            }
        }
    }
}
