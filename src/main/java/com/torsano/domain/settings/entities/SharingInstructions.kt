/*
 * Serializable sharing text per content kind, with nested poll text; every field has a default, so
 * decoding tolerates missing keys, and clips may be null.
 */
package com.torsano.domain.settings.entities

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SharingInstructions(
    val default: String = "",
    val email: String = "",
    val poll: PollSharingInstructions = PollSharingInstructions(),
    val quiz: String = "",
    val clips: ClipSharingInstructions? = ClipSharingInstructions()
)
