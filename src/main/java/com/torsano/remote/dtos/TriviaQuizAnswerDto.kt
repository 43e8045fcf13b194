/*
 * Serializable quiz answer; only id is required, so correctness, order and text may be null.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class TriviaQuizAnswerDto(
    val id: String,
    val isCorrect: Boolean?,
    val sortOrder: Int?,
    val answer: String?
)
