package com.torsano.domain.settings.entities

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Where ads go in stories (null: nowhere) and in the clip feed.
 */
@Keep
@Serializable
data class AdConfiguration(
    val storyAds: StoryAdsConfiguration? = null,
    val clipAds: ClipAdsConfiguration = ClipAdsConfiguration.NoAds,
)

@Keep
@Serializable
sealed class StoryAdsConfiguration {
    /** An ad between every two stories. */
    @Serializable
    object BetweenStories : StoryAdsConfiguration()

    /** An ad every [interval] pages across the stories, at least [minimumSpacing] pages apart. */
    @Serializable
    data class BetweenStoriesAndPages(val interval: Int, val minimumSpacing: Int) : StoryAdsConfiguration()
}

@Keep
@Serializable
sealed class ClipAdsConfiguration {
    /** An ad after every [frequency] clips. */
    @Serializable
    data class BetweenClips(val frequency: Int) : ClipAdsConfiguration()

    @Serializable
    object NoAds : ClipAdsConfiguration()
}
