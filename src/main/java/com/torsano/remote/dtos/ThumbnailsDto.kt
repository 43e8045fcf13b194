/*
 * Serializable trio of required thumbnail strings by size, kept from code shrinking by @Keep.
 */
package com.torsano.remote.dtos

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ThumbnailsDto(
    val small: String,
    val medium: String,
    val large: String,
)
