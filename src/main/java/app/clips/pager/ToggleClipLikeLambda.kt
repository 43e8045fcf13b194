/*
 * Flips a clip's like state. It takes the opposite of the view model's current liked flag and
 * records it in the repository store through the like or unlike use case. It then sends a
 * LIKED_CLIP or UNLIKED_CLIP event built from the tracker's current clip, its index, the
 * collection and the search context.
 */
package app.clips.pager

import app.search5.serialize
import app.tracking2.BaseAnalyticsTracker
import clips.repo.ClipsRepository
import com.torsano.domain.entities.UserActivity

class ToggleClipLikeLambda(private val fragment: ClipFragment) : () -> Unit {
    public override operator fun invoke() {
        val viewModel = fragment.clipDetailViewModelLazy.value
        // liked is the target state: when the clip is currently liked (true), it becomes false and
        // the unlike branch runs.
        val liked = !viewModel.likeState.isLiked.value
        val tracker = viewModel.clipActivityLogger
        // The store is keyed by the view model's clip id, while the event describes the tracker's
        // current clip.
        val clip = viewModel.clip
        if (liked) {
            val repository = viewModel.likeClipUseCase.value.repository as ClipsRepository
            repository.store.markLiked(clip.id)
            // The store is updated before the event is tracked in both branches.
            val currentClip = tracker.currentClip.value
            val clipIndex = tracker.indexOf(currentClip)
            val collectionId = tracker.collectionId
            val searchContext = tracker.searchContext
            val analyticsTracker = tracker.analyticsTracker as BaseAnalyticsTracker
            // A null search context leaves the search term, sort and filter null in the event.
            val sortOrder = searchContext?.filterSettings?.sortOrder?.serializedValue
            val searchFilter = searchContext?.filterSettings?.let { it.serialize() }
            analyticsTracker.track(
                UserActivity(
                    type = UserActivity.EventType.LIKED_CLIP,
                    clipId = currentClip.id,
                    clipTitle = currentClip.title,
                    clipIndex = clipIndex,
                    searchTerm = searchContext?.searchQuery,
                    searchSort = sortOrder,
                    searchFilter = searchFilter,
                    categories = currentClip.categories.map { it.externalId },
                    collection = collectionId,
                ),
            )
        } else {
            // Mirrors the like branch and differs only in the use case, the store call and the
            // event type.
            val repository = viewModel.unlikeClipUseCase.value.repository as ClipsRepository
            repository.store.markUnliked(clip.id)
            val currentClip = tracker.currentClip.value
            val clipIndex = tracker.indexOf(currentClip)
            val collectionId = tracker.collectionId
            val searchContext = tracker.searchContext
            val analyticsTracker = tracker.analyticsTracker as BaseAnalyticsTracker
            val sortOrder = searchContext?.filterSettings?.sortOrder?.serializedValue
            val searchFilter = searchContext?.filterSettings?.let { it.serialize() }
            analyticsTracker.track(
                UserActivity(
                    type = UserActivity.EventType.UNLIKED_CLIP,
                    clipId = currentClip.id,
                    clipTitle = currentClip.title,
                    clipIndex = clipIndex,
                    searchTerm = searchContext?.searchQuery,
                    searchSort = sortOrder,
                    searchFilter = searchFilter,
                    categories = currentClip.categories.map { it.externalId },
                    collection = collectionId,
                ),
            )
        }
    }
}
