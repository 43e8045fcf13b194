/*
 * Where story ads go, decoded from the wire names below; StoryAdsConfigurationDto falls back to
 * NONE when the strategy is missing.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StoryAdsStrategyDto {
    @SerialName("betweenStories")
    BETWEEN_STORIES,

    @SerialName("betweenStoriesAndPages")
    BETWEEN_STORIES_AND_PAGES,

    @SerialName("none")
    NONE
}
