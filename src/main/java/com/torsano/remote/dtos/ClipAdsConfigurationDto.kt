/*
 * Serializable clip-ad settings; omitted keys default to the NONE strategy and zero frequency.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class ClipAdsConfigurationDto(
    val strategy: ClipAdsStrategyDto = ClipAdsStrategyDto.NONE,
    val frequency: Int = 0,
)
