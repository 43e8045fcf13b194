/*
 * Holds one story decoded by kotlinx.serialization; properties without defaults must be present in
 * the input, while missing titles, categories, flags, chipText and pages fall back to null, empty
 * or false.
 */
package com.torsano.remote.dtos

import app.timestamps.EpochMillisSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoryDto(
    val id: String,
    val title: String,
    val titles: StoryTitlesDto? = null,
    val profilePictureUrl: String,
    val initialPage: Int,
    val timestamp: String,
    val thumbnails: ThumbnailsDto,
    val sortOrder: Int,
    val categories: List<StoryCategoryDto> = emptyList(),
    val isLive: Boolean? = false,
    val isPinned: Boolean? = false,
    val chipText: String? = null,
    @Serializable(with = EpochMillisSerializer::class)
    val publishAt: Long? = null,
    @SerialName("pages") val pageDtos: List<PageDto> = emptyList()
)
