/*
 * Serializable clip feed; only clips lacks a default, so it must always be supplied.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class ClipFeedDto(
    val feedTitle: String? = null,
    val feedTitleImageUrl: String? = null,
    val supportsNavigation: Boolean? = null,
    val navigableCategories: List<String>? = null,
    val enableViewedOrdering: Boolean = true,
    val clips: List<ClipDto>,
) {
    companion object {
        /**
         * Shared feed with no clips, null metadata and viewed ordering enabled.
         */
        val EMPTY =
            ClipFeedDto(
                clips = emptyList(),
            )
    }
}
