/*
 * Serializable category record in which name, externalId and type must be present, while omitted
 * fields fall back to null or false, except availableForNavigation, which defaults to true.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class FollowableCategoryDto(
    val name: String,
    val externalId: String,
    val type: String,
    val displayTitle: String? = null,
    val placement: PlacementDto? = null,
    val showInClips: Boolean = false,
    val isFollowable: Boolean = false,
    val availableForNavigation: Boolean = true,
    val action: ClipActionDto? = null,
    val thumbnailUrl: String? = null
)
