package app.feed

import readstatus.MarkPageAsReadUseCase

/**
 * Merges Story Pages with Ads
 */
internal class MergePagesWithAdsUseCase(
    private val markPageAsReadUseCase: MarkPageAsReadUseCase,
)
