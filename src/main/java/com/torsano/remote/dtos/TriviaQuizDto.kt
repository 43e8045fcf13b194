/*
 * Serializable trivia quiz record: id is required, and every other field may be null.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class TriviaQuizDto(
    val id: String,
    val engagementUnitId: String?,
    val title: String?,
    val questions: List<TriviaQuizQuestionDto>?,
)
