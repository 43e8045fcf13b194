/*
 * Serializable sharing texts; both default to empty when absent from input.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class ClipSharingInstructionsDto(
    val default: String = "",
    val email: String = "",
)
