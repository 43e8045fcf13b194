package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * Fields absent from the payload decode as strategy NONE and zero interval and spacing.
 */
@Serializable
data class StoryAdsConfigurationDto(
    val strategy: StoryAdsStrategyDto = StoryAdsStrategyDto.NONE,
    val interval: Int = 0,
    val minimumSpacing: Int = 0,
)
