/*
 * One answer: id, vote count, and an image URL and title, which may be null.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class AnswersItemDto(
    val imageUrl: String?,
    val voteCount: Int,
    val id: String,
    val title: String?
)
