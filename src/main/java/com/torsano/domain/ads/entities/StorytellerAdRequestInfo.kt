package com.torsano.domain.ads.entities

import androidx.annotation.Keep
import com.torsano.domain.entities.Category

/**
 * Both subclasses override itemInfo, so the base class and each subclass expose the same ItemInfo
 * value.
 */
@Keep
sealed class StorytellerAdRequestInfo(open val itemInfo: ItemInfo) {
    /**
     * Represent the info needed for the story placement ad requests
     */
    @Keep
    data class StoriesAdRequestInfo(
        val placement: String,
        val categories: List<String>,
        override val itemInfo: ItemInfo
    ) : StorytellerAdRequestInfo(itemInfo)

    /**
     * Represent the info needed for the clips collection ad requests
     */
    @Keep
    data class ClipsAdRequestInfo(val collection: String, override val itemInfo: ItemInfo) : StorytellerAdRequestInfo(itemInfo)

    /**
     * Represent the id and categories of an item in the clips/stories collection
     *
     * @param id the id of the item
     * @param categories the list of categories associated with this item
     */
    @Keep
    data class ItemInfo(val id: String, val categories: List<Category>)
}
