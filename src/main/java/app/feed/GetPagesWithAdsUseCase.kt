/*
 * Bundles a playback store and a MergePagesWithAdsUseCase as public fields, declaring no methods.
 */
package app.feed

import app.storyteller.viewer.StoriesPlaybackStore

internal class GetPagesWithAdsUseCase(
    val storiesDataModel: StoriesPlaybackStore,
    val mergePagesWithAdsUseCase: MergePagesWithAdsUseCase,
)
