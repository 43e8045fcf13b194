/*
 * Keeps a story ads repository as a public field, with no methods declared.
 */
package app.feed

import app.storyteller.viewer.StoryAdsRepository

class GetStoryAdsRatioUseCase(
    val storyAdsRepository: StoryAdsRepository,
)
