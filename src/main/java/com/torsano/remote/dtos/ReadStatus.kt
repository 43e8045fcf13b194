package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Read state of a story or page. Wire names come from SerialName, not label; both must stay equal.
 */
@Serializable
enum class ReadStatus(val label: String) {
    @SerialName("read")
    READ("read"),
    @SerialName("unread")
    UNREAD("unread");
}
