package app.tracking2

import app.storyteller.viewer.PageChangeRequest
import com.torsano.domain.entities.stories.Story

/**
 * Combines the latest PageChangeRequest and Story into Page Timer.
 */

class StoryPageUpdater(
    private val owner: StoryEventTracker,
    private val pageChange: PageChangeRequest,
){
    operator fun invoke() {
        // The story falls back to Story.EMPTY when none is loaded, which makes the PageOpening
        // isEmpty. Nothing is written when pageTimer is null.
        owner.pageTimer?.value = PageOpening(owner.storyState.currentStoryState.value ?: Story.EMPTY, pageChange.page, pageChange.openedReason)
    }
}
