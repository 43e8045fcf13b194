/*
 * Holds optional story and clip ad settings, each null when absent.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class AdConfigurationDto(
    val stories : StoryAdsConfigurationDto? = null,
    val clips  : ClipAdsConfigurationDto? = null
)
