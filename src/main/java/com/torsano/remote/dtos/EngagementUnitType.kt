/*
 * Maps serialized engagement-unit strings to enum constants; QUIZ is read and written as
 * "triviaQuiz".
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EngagementUnitType {
    @SerialName("poll")
    POLL,

    @SerialName("none")
    NONE,

    @SerialName("triviaQuiz")
    QUIZ;
}
