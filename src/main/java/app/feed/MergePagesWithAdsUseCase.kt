package app.feed

import app.story.usecases.MarkPageAsReadUseCase

/**
 * Merges Story Pages with Ads
 */
internal class MergePagesWithAdsUseCase(
    private val markPageAsReadUseCase: MarkPageAsReadUseCase,
)
