/*
 * Serializable story titles; all three strings are nullable and may be absent.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class StoryTitlesDto(
    val `internal`: String?,
    val longDisplay: String?,
    val shortDisplay: String?,
)
