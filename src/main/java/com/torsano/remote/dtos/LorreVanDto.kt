/*
 * Serializable story list payload, with a read/unread ordering flag and an optional hasMore
 * marker.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class LorreVanDto(
    val enableReadUnreadOrdering: Boolean,
    val stories: List<StoryDto>,
    val hasMore: Boolean? = null,
) {
    companion object {
        /**
         * Has no stories, ordering enabled, and hasMore left null.
         */
        val EMPTY = LorreVanDto(
            stories = emptyList(),
            enableReadUnreadOrdering = true
        )
    }

}
