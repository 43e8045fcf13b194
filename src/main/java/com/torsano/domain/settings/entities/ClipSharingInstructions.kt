package com.torsano.domain.settings.entities

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Share texts for clips, as ClipSharingInstructionsDto carries them.
 */
@Keep
@Serializable
data class ClipSharingInstructions(
    val default: String = "",
    val email: String = "",
)
