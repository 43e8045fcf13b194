/*
 * Receives each emitted story and compares its id with the fragment's own story id before touching
 * the progress view.
 */
package app.clips.pager

import com.torsano.domain.entities.stories.Story

class StoryProgressResetLambda(
    private val owner: StoryFragment,
) : suspend (Story?) -> Unit {
    override suspend operator fun invoke(story: Story?) {
        // A null story gives a null id.
        val storyId = story?.id
        val currentStoryId = owner.getStoryId()
        // A different story became current: reset the progress indicator.
        if (storyId != currentStoryId) {
            owner.binding!!.progressView.setProgress(0.0f)
        }
    }
}
