/*
 * Holds one clip of a feed as an immutable value: its ids, media URIs, thumbnails, ad fields, like
 * and share counts with display text, and up to two actions. Flags about the actions are computed
 * once, when the clip is built. A single shared EMPTY instance acts as the placeholder.
 */
package app.clip.model

import com.torsano.domain.clips.entities.ClipAction
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.domain.settings.entities.ShareMethod

data class Clip(
    val id: String,
    val externalId: String? = null,
    val playcardUri: String,
    val uri: String,
    val thumbnails: Thumbnails,
    val title: String,
    val isAd: Boolean = false,
    val adId: String? = null,
    val adIndex: Int? = null,
    val likeCountText: String = "",
    val likeCount: Int = -1,
    val didLike: Boolean = false,
    val shareCountText: String = "",
    val shareCount: Int = -1,
    val sortOrder: Int = Int.MAX_VALUE,
    val shareMethod: ShareMethod = ShareMethod.LINK,
    val deepLink: String = "",
    val navigableCategories: List<String> = emptyList(),
    val supportsNavigation: Boolean = false,
    val primaryAction: ClipAction? = null,
    val secondaryAction: ClipAction? = null,
    val duration: Int? = null,
    val categories: List<Category> = emptyList(),
    val trackingPixels: List<Any> = emptyList(),
    val isLive: Boolean,
    val isViewed: Boolean = false
) {
    companion object {
        /**
         * EMPTY has a blank id, URIs and title and is not live. It sets duration to -1 rather than
         * the null default. The placeholder list always returns this same object.
         */
        val EMPTY = Clip(
            id = "",
            playcardUri = "",
            uri = "",
            thumbnails = Thumbnails.EMPTY,
            title = "",
            isAd = false,
            adId = null,
            adIndex = null,
            duration = -1,
            isLive = false
        )

        /** What the pager shows while the feed has no clips: the placeholder clip. */
        fun createPlaceholders(): List<Clip> = listOf(EMPTY)
    }

    @Transient
    var hashCached = false

    /**
     * These action flags are computed once at construction. copy() recomputes them, and equality
     * ignores them.
     */
    val hasPrimaryAction = primaryAction != null
    
    /**
     * False when the action is null, or its title is null or blank, such as "  ".
     */
    val hasPrimaryLabel = !primaryAction?.title.isNullOrBlank()
    
    val hasSecondaryAction = secondaryAction != null

    val hasSecondaryLabel = !secondaryAction?.title.isNullOrBlank()

    val hasBothActions = hasPrimaryAction && hasSecondaryAction
    
    val hasAnyAction = hasPrimaryAction || hasSecondaryAction

    /** The names of the clip's categories, as Story.categoryNames gives a story's. */
    val categoryNames get() = categories.map { it.name }
}
