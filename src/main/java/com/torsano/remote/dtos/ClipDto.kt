/*
 * Describes the serialized shape of one clip for kotlinx.serialization, mapping the keys
 * "categories" and "clipCategories" onto differently named properties and nesting thumbnail, link,
 * action and category objects.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default must appear in the input or decoding fails; description has no
 * default, so its key is required even though its value may be null.
 */
@Serializable
data class ClipDto(
    val id: String,
    val externalId: String? = null,
    val playcardUrl: String,
    val url: String,
    val thumbnails: ThumbnailsDto,
    val description: String?,
    val shareCountDisplay: String,
    val shareCount: Int,
    val likeCountDisplay: String = "",
    val sortOrder: Int = Int.MAX_VALUE,
    val likeCount: Int = -1,
    val links: ClipLinksDto,
    @SerialName("categories")
    val navigableCategories: List<String>,
    val action: ClipActionDto? = null,
    val primaryAction: ClipActionDto? = null,
    val secondaryAction: ClipActionDto? = null,
    val duration: Int,
    @SerialName("clipCategories")
    val followableCategories: List<FollowableCategoryDto>,
    val isLive: Boolean = false,
) {
    /**
     * In EMPTY, counts and duration are -1, strings are empty, and omitted fields keep their
     * declared defaults.
     */
    companion object {
        // Placeholder instance with blank values
        private val EMPTY = ClipDto(
            id = "",
            playcardUrl = "",
            url = "",
            thumbnails = ThumbnailsDto("", "", ""),
            description = "",
            shareCountDisplay = "",
            shareCount = -1,
            links = ClipLinksDto(android = ""),
            navigableCategories = emptyList(),
            duration = -1,
            followableCategories = emptyList(),
        )
    }
}
