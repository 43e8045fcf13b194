/*
 * Holds serializable sets of read pages, poll answers and viewed clips plus a quiz answer map,
 * with version defaulting to 2; poll answers are written under the name answerStore.
 */
package com.torsano.domain.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserStatusStore(
    val version: Int = 2,
    val readPagesStore: Set<String>,
    @SerialName("answerStore") val pollAnswerStore: Set<String>,
    val quizAnswerStore: Map<String, String?>?,
    val viewedClipsStore: Set<String>?
) {
    companion object {
        /**
         * Starting state where every store is empty rather than null and version is 2.
         */
        val EMPTY =
            UserStatusStore(
                readPagesStore = emptySet(),
                pollAnswerStore = emptySet(),
                quizAnswerStore = emptyMap(),
                viewedClipsStore = emptySet()
            )
    }
}
