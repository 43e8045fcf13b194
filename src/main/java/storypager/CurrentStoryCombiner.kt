package storypager

import app.clips.pager.StoryPagerAdapter
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.pager.StoryPagerActivity

/**
 * Keeps the pager in step with the view model: each new list of stories (with its spacers) goes to
 * the pager's adapter, and the pager moves to the current story without a scroll animation.
 */
class CurrentStoryCombiner(
    private val activity: StoryPagerActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (Story?, List<Story>) -> Unit {
    override suspend fun invoke(currentStory: Story?, stories: List<Story>) {
        val adapter = activity.pager.adapter as? StoryPagerAdapter ?: return
        adapter.onPagesLoaded(stories)
        val index = currentStory?.let { stories.indexOf(it) } ?: -1
        if (index >= 0 && activity.pager.currentItem != index) {
            activity.pager.setCurrentItem(index, false)
        }
    }
}
