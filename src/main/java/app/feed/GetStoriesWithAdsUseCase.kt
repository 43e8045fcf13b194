/*
 * Pairs a public playback store with a private AdsEmptyHolder and declares no methods of its own.
 */
package app.feed

import app.storyteller.viewer.AdsEmptyHolder
import app.storyteller.viewer.StoriesPlaybackStore

class GetStoriesWithAdsUseCase(
    val storiesDataModel: StoriesPlaybackStore,
    private val mergeStoriesWithAdsUseCase: AdsEmptyHolder,
)
