package com.torsano.remote.dtos

import androidx.annotation.Keep
import com.torsano.domain.settings.entities.AdConfiguration
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.ClipAdsConfiguration
import com.torsano.domain.settings.entities.Settings
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.domain.settings.entities.SharingInstructions
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import kotlinx.serialization.Serializable

/**
 * The stories settings as the feed API sends them; every key may be absent.
 */
@Keep
@Serializable
data class SettingsDto(
    val shareMethod: ShareMethodDto = ShareMethodDto.LINK,
    val adSource: AdSourceDto = AdSourceDto.NoAds,
    val sharingInstructions: SharingInstructions = SharingInstructions(),
    val adConfiguration: AdConfigurationDto = AdConfigurationDto(),
    val features: FeaturesDto = FeaturesDto(),
) {
    /**
     * A share method maps by constant name and falls back to LINK when ShareMethod has no constant
     * of that name. Any ad source other than IntegratingApp becomes NoAds. A missing clips block,
     * or any clip strategy other than BETWEEN_CLIPS, gives ClipAdsConfiguration.NoAds.
     */
    fun toDomain(): Settings = Settings(
        shareMethod = ShareMethod.values().find { it.name == shareMethod.name } ?: ShareMethod.LINK,
        adSource = if (adSource == AdSourceDto.IntegratingApp) AdSource.IntegratingApp else AdSource.NoAds,
        sharingInstructions = sharingInstructions,
        adConfig = AdConfiguration(
            storyAds = adConfiguration.stories?.let { stories ->
                when (stories.strategy) {
                    // This strategy drops interval and minimumSpacing.
                    StoryAdsStrategyDto.BETWEEN_STORIES -> StoryAdsConfiguration.BetweenStories
                    // Both values pass through unchecked, so an absent field arrives here as 0.
                    StoryAdsStrategyDto.BETWEEN_STORIES_AND_PAGES ->
                        StoryAdsConfiguration.BetweenStoriesAndPages(stories.interval, stories.minimumSpacing)
                    // NONE gives null storyAds, the same result as a payload with no stories
                    // block.
                    StoryAdsStrategyDto.NONE -> null
                }
            },
            clipAds = adConfiguration.clips
                ?.takeIf { it.strategy == ClipAdsStrategyDto.BETWEEN_CLIPS }
                ?.let { ClipAdsConfiguration.BetweenClips(it.frequency) }
                ?: ClipAdsConfiguration.NoAds,
        ),
        enableSearch = features.enableSearch,
    )

    /**
     * It equals decoding an empty JSON object.
     */
    companion object {
        /** No ads, link sharing, search off. */
        val DEFAULT = SettingsDto()
    }
}
