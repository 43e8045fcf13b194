/*
 * The variant fixed at construction picks the branch. The share branch first sends a
 * SHARE_BUTTON_TAPPED event built from the tracker's current clip and search context. It then logs
 * the view model's clip details. For a non-empty clip it may launch a link share and marks that
 * clip shared in the repository store.
 */
package app.clips.pager

import app.search5.serialize
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.clip.model.Clip
import app.logging.Loggers
import app.tracking2.BaseAnalyticsTracker
import clips.repo.ClipsRepository
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.settings.entities.ShareMethod
import kotlinx.coroutines.launch

/**
 * Variant 0 supplies the view model creation extras of a lazily resolved owner;
 * any other variant handles a tap on a clip fragment's share button.
 */
class ShareActionLambda(private val `this`: Any, private val variant: Int) : () -> Any? {
    public override operator fun invoke(): Any? {
        return when (variant) {
            0 -> {
                // Falls back to CreationExtras.Empty when the owner does not supply a default
                // factory.
                @Suppress("UNCHECKED_CAST")
                val owner = (`this` as Lazy<ViewModelStoreOwner>).value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            else -> {
                // Gets the share view model lazily; its tracker supplies the current clip, its
                // index, the collection and the search context for the event.
                val fragment = `this` as ClipFragment
                val clipShareViewModel = fragment.themeViewModelStore.value
                val tracker = clipShareViewModel.clipActivityLogger
                val currentClip = tracker.currentClip.value
                val clipIndex = tracker.indexOf(currentClip)
                val collectionId = tracker.collectionId
                val searchContext = tracker.searchContext
                val analyticsTracker = tracker.analyticsTracker as BaseAnalyticsTracker
                // Sort order and filter stay null when there is no search context or no filter
                // settings.
                val sortOrder = searchContext?.filterSettings?.sortOrder?.serializedValue
                val searchFilter = searchContext?.filterSettings?.let { it.serialize() }
                analyticsTracker.track(
                    UserActivity(
                        type = UserActivity.EventType.SHARE_BUTTON_TAPPED,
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

                // The clip shared here is read from the view model itself, separately from the
                // tracker's current clip used for analytics.
                val clip = clipShareViewModel.clip
                Loggers.getLogger().info(
                    ClipShareViewModel::class.java.simpleName + ": shareContent, uri = " + clip.uri + ", deepLink = " + clip.deepLink + " clipId = " + clip.id,
                    "Storyteller",
                )

                // The empty clip skips sharing and marking, but the analytics event above has
                // already been sent.
                if (clip != Clip.EMPTY) {
                    // Only LINK starts a coroutine in the view model scope; other share methods go
                    // straight to marking the clip shared.
                    when (clip.shareMethod) {
                        ShareMethod.LINK -> {
                            clipShareViewModel.viewModelScope.launch(block = ShareClipLambda(clipShareViewModel, clip))
                        }

                        else -> {}
                    }

                    // launch returns at once, so marking the clip shared does not wait for the
                    // share coroutine to finish.
                    val repository = clipShareViewModel.shareClipUseCase.value.repository as ClipsRepository
                    repository.store.markShared(clip.id)
                }
                Unit
            }
        }
    }
}
