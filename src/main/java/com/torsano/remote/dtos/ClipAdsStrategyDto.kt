/*
 * Clip-ad strategies, read and written as the strings "betweenClips" or "none" set by SerialName.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClipAdsStrategyDto {
    @SerialName("betweenClips")
    BETWEEN_CLIPS,

    @SerialName("none")
    NONE
}
