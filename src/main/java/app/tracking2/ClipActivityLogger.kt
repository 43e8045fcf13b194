/*
 * Builds UserActivity analytics events for clip interactions and passes each one to the track
 * method inherited from BaseAnalyticsTracker. Every method copies the clip's id, title, index and
 * both category lists, along with the feed id and the search context. A null SearchInput leaves
 * the query, sort order and filters null. The methods are independent of one another and hold no
 * mutable state, so they can be called in any order.
 */
package app.tracking2

import app.clip.model.Clip
import app.prefs.PreferenceService
import app.search5.SearchInput
import app.search5.serialize
import app.storyteller.viewer.ScopeId
import app.storyteller3.ActivityDelegate
import app.tracking.InteractionTracker
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.UserActivity.EventType.ACTION_BUTTON_TAPPED
import com.torsano.domain.entities.UserActivity.EventType.FINISHED_CLIP
import com.torsano.domain.entities.UserActivity.EventType.OPENED_CATEGORY
import com.torsano.domain.entities.UserActivity.EventType.OPENED_CLIP
import interactions.InteractionService

class ClipActivityLogger(
    val scopeId: ScopeId,
    preferenceService: PreferenceService,
    delegate: ActivityDelegate,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionTracker,
) : BaseAnalyticsTracker(preferenceService, delegate, interactionService, interactionsDaemonController),
    LinkViewModelCompanion {

    /**
     * Records a finished clip, with the player position as videoTimeMs and the watched percentage
     * the caller supplies. clip.duration is widened to Long and stays null when the clip has no
     * duration.
     */
    fun logClipFinished(clip: Clip, clipIndex: Int, playerPosition: Int, watchedPercentage: Float, feedId: String?, searchInput: SearchInput?) = track(
        UserActivity(
            type = FINISHED_CLIP,
            feedId = feedId,
            clipId = clip.id,
            clipIndex = clipIndex,
            clipTitle = clip.title,
            videoLengthMs = clip.duration?.toLong(),
            clipCategories = clip.navigableCategories,
            allClipCategories = clip.categories,
            searchQuery = searchInput?.searchQuery,
            sortOrder = searchInput?.filterSettings?.sortOrder?.serializedValue,
            filters = searchInput?.filterSettings?.serialize(),
            videoTimeMs = playerPosition,
            watchedPercentage = watchedPercentage,
        )
    )

    /**
     * Records a clip opening with the serialized opened reason and whether the clip has any action
     * at all.
     */
    fun logClipOpened(clip: Clip, clipIndex: Int, openedReason: OpenedReason, feedId: String?, searchInput: SearchInput?) {
        track(
            UserActivity(
                type = OPENED_CLIP,
                feedId = feedId,
                clipId = clip.id,
                clipIndex = clipIndex,
                clipTitle = clip.title,
                clipOpenedReason = openedReason.serializedValue,
                videoLengthMs = clip.duration?.toLong(),
                clipCategories = clip.navigableCategories,
                allClipCategories = clip.categories,
                searchQuery = searchInput?.searchQuery,
                sortOrder = searchInput?.filterSettings?.sortOrder?.serializedValue,
                filters = searchInput?.filterSettings?.serialize(),
                hasAction = clip.hasAnyAction,
            )
        )
    }

    /**
     * Unlike the other events, this one carries no video length, opened reason or action fields.
     */
    fun logCategoryOpened(clip: Clip, clipIndex: Int, feedId: String?, categoryId: String?, searchInput: SearchInput?) {
        // Finds the category name by matching categoryId against each category's externalId. A
        // null or unmatched id gives a null name, while the id itself is still sent.
        val categoryName = clip.categories.firstOrNull { it.externalId == categoryId }?.name
        track(
            UserActivity(
                type = OPENED_CATEGORY,
                feedId = feedId,
                clipTitle = clip.title,
                clipId = clip.id,
                clipIndex = clipIndex,
                clipCategories = clip.navigableCategories,
                allClipCategories = clip.categories,
                categoryId = categoryId,
                categoryName = categoryName,
                searchQuery = searchInput?.searchQuery,
                sortOrder = searchInput?.filterSettings?.sortOrder?.serializedValue,
                filters = searchInput?.filterSettings?.serialize(),

                )
        )
    }

    /**
     * Records a tap on one of the clip's two action buttons, and the flag chooses which action's
     * url and title are reported.
     */
    fun logActionButtonTapped(clip: Clip, clipIndex: Int, isPrimaryAction: Boolean, feedId: String?, searchInput: SearchInput?) = track(
        UserActivity(
            type = ACTION_BUTTON_TAPPED,
            feedId = feedId,
            clipId = clip.id,
            clipIndex = clipIndex,
            clipTitle = clip.title,
            hasAction = clip.hasAnyAction,
            actionUrl = if (isPrimaryAction) {
                // A missing primary action gives a null url and title here, with no fallback to
                // the secondary action.
                clip.primaryAction?.url
            } else {
                clip.secondaryAction?.url
            },
            actionTitle = if (isPrimaryAction) {
                clip.primaryAction?.title
            } else {
                clip.secondaryAction?.title
            },
            clipCategories = clip.navigableCategories,
            allClipCategories = clip.categories,
            searchQuery = searchInput?.searchQuery,
            sortOrder = searchInput?.filterSettings?.sortOrder?.serializedValue,
            filters = searchInput?.filterSettings?.serialize(),
        )
    )

}
