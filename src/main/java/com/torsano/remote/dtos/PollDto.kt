package com.torsano.remote.dtos

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * A poll as the feed API sends it; matched to its page by [id] (the page's engagement unit id).
 */
@Keep
@Serializable
data class PollDto(
    val id: String,
    val pageId: String = "",
    val title: String = "",
    val question: String = "",
    val imageUrl: String? = null,
    val showResults: Boolean = false,
    val answers: List<AnswersItemDto> = emptyList(),
)
