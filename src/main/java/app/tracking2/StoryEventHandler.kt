/*
 * Reacts to viewer state changes by updating the current page opening or by recording how the
 * viewer left its story list. A valid story change stores a new PageOpening for the target story's
 * active page in the owner's pageTimer. Moving past the last or before the first story records
 * closing events for the opening held there. Nothing happens when pageTimer is null.
 */
package app.tracking2

import app.storyteller.viewer.AfterLast
import app.storyteller.viewer.BeforeFirst
import app.storyteller.viewer.OpenedState
import app.storyteller.viewer.StoryData
import app.storyteller.viewer.ValidStoryChangeRequest
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason

internal class StoryEventHandler(private val owner: StoryEventTracker) : suspend (OpenedState) -> Unit {

    override suspend fun invoke(value: OpenedState) {
        when (val event = value) {
            is ValidStoryChangeRequest -> {
                val story = event.story

                // The story data map is read under a lock on the store; a story missing from it
                // falls back to StoryData.EMPTY.
                this.owner.pageTimer?.let { sharedFlow ->
                    val storyData = this.owner.storyState.let { synchronized(it) { it.storyDataById } }
                        .getOrElse(story.id) { StoryData.EMPTY }

                    sharedFlow.value = PageOpening(
                        owner = story,
                        page = storyData.activePage.value,
                        reason = event.openedReason
                    )
                }
            }
            is AfterLast -> {
                val openedReason = event.openedReason

                // The return below leaves invoke itself, as let is inline, so an empty opening
                // records nothing.
                this.owner.pageTimer?.value?.let { pageOpening ->
                    if (pageOpening.isEmpty) return

                    // Each way of leaving past the last story records the current page's outcome,
                    // where there is one, and a dismissal with a matching reason; other reasons
                    // record nothing.
                    when (openedReason) {
                        OpenedReason.STORY_TAP -> {
                            this.owner.trackPageSkipped(pageOpening)
                            this.owner.trackStorySkipped(pageOpening)
                            this.owner.trackStoryDismissed(pageOpening, ClosedReason.SKIPPED_LAST)
                        }
                        OpenedReason.STORY_CLIP_NAVIGATION -> {
                            this.owner.trackStorySkipped(pageOpening)
                            this.owner.trackStoryDismissed(pageOpening, ClosedReason.GESTURE_LAST)
                        }
                        OpenedReason.STORY_AUTO_PLAYBACK -> {
                            this.owner.trackPageCompleted(pageOpening)
                            this.owner.trackStoryDismissed(pageOpening, ClosedReason.COMPLETED_LAST)
                        }
                        else -> {}
                    }
                }
            }
            is BeforeFirst -> {
                val openedReason = event.openedReason

                this.owner.pageTimer?.value?.let { pageOpening ->
                    if (pageOpening.isEmpty) return

                    when (openedReason) {
                        OpenedReason.STORY_CLIP_NAVIGATION -> {
                            this.owner.trackPreviousStory(pageOpening)
                        }
                        OpenedReason.STORY_TAP -> {
                            this.owner.trackPreviousPage(pageOpening)
                            this.owner.trackPreviousStory(pageOpening)
                        }
                        else -> {}
                    }

                    // Unlike the last-story case, the dismissal is recorded for every opened
                    // reason, always as GESTURE_FIRST.
                    this.owner.trackStoryDismissed(pageOpening, ClosedReason.GESTURE_FIRST)
                }
            }
            else -> {}
        }
    }
}
