package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Share method a page may carry; PageDto.toPage matches it to ShareMethod by constant name.
 */
@Serializable
enum class ShareMethodDto {
    @SerialName("link")
    LINK,

    @SerialName("media")
    MEDIA
}
