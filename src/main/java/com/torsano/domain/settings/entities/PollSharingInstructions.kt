/*
 * Serializable poll sharing text, split by answered state and by email use; every field defaults
 * to empty.
 */
package com.torsano.domain.settings.entities

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PollSharingInstructions(
    val unanswered: String = "",
    val answered: String = "",
    val emailUnanswered: String = "",
    val emailAnswered: String = ""
)
