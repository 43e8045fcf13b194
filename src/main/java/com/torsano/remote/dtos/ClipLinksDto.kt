/*
 * Serializable holder for one required Android link string.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class ClipLinksDto(
    val android: String,
)
