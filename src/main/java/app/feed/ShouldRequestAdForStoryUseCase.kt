/*
 * Decides whether a story is due an ad. Its id must be in the manager's nextStoryIds and absent
 * from its pixelIds.
 */
package app.feed

import app.storyteller.viewer.StoryAdsManager
import app.storyteller.viewer.StoryAdsRepository
import com.torsano.domain.entities.stories.Story

/**
 * @return whether an ad should be requested for the story
 */
internal class ShouldRequestAdForStoryUseCase(
    private val storyAdsRepository: StoryAdsRepository,
) {
    fun shouldRequestAdForStory(story: Story): Boolean {
        // The cast throws ClassCastException if the repository is not a StoryAdsManager.
        val storyAdsManager = storyAdsRepository as StoryAdsManager
        return story.id in storyAdsManager.nextStoryIds &&
            story.id !in storyAdsManager.pixelIds
    }
}
