package com.torsano.domain.entities.polls

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A [kotlinx.serialization.Serializable] enum class representing the type of poll.
 */
@Serializable
enum class PollType {
    /**
     * Represents an image poll type.
     */
    @SerialName("image")
    IMAGE,

    /**
     * Represents a text poll type.
     */
    @SerialName("text")
    TEXT,
}
