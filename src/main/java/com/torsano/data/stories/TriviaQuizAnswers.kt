/*
 * Serializable pairing of a quiz question ID with an answer ID that may be absent.
 */
package com.torsano.data.stories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TriviaQuizAnswers(
    @SerialName("QuestionId") val questionId: String,
    @SerialName("AnswerId") val answerId: String?
)
