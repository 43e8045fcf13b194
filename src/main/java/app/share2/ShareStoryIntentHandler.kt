/*
 * Handles a share-completion intent by reading the chosen target, page ID and playback mode, then
 * locating the shared page and its story and tracking a SHARE_SUCCESS user activity. Intent extras
 * are read synchronously in invoke, while the store lookups and tracking run later in a coroutine
 * on Dispatchers.IO. The scope passed in must be a FeatureComponent, because both the tracker and
 * the stores are taken from it by cast.
 */
package app.share2

import storyteller.PlaybackModes
import android.content.ComponentName
import android.content.Intent
import android.support.v4.media.f_2
import androidx.core.content.IntentCompat
import androidx.datastore.preferences.protobuf.n_2
import app.di.FeatureComponent
import app.component.AnswerTracker as ComponentScope
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import android.support.v4.media.findCategory
import app.search5.serialize

class ShareStoryIntentHandler(
    private val intent: Intent,
) : (ComponentScope) -> Unit {
    override fun invoke(scope: ComponentScope) {
        // If the scope is not a FeatureComponent, this cast throws ClassCastException.
        val activityTracker = (scope as FeatureComponent).storyOpenTrackerProvider.get()
        val component = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        // A missing page ID throws at once, before any coroutine is launched.
        val pageId = intent.getStringExtra("ARG_PAGE_ID") ?: throw IllegalArgumentException("Intent missing required extra: [pageId] ARG_PAGE_ID")
        // If the extra is missing, or findPlaybackMode matches no mode, playbackMode stays null.
        val playbackMode = intent.getStringExtra("ARG_PLAYBACK_MODE")?.let { playbackModeName ->
            PlaybackModes.findPlaybackMode(playbackModeName)
        }?.mode
        // This is null when the intent carries no chosen component.
        val shareTarget = component?.flattenToShortString()
        CoroutineScope(Dispatchers.IO).launch {
            val featureComponent = scope as FeatureComponent
            val storiesStore = featureComponent.playbackStore.get()
            // Searches every page of every pager story; if no page has this ID, the coroutine
            // returns and nothing is tracked.
            val page = storiesStore._pagerStories.value
                .flatMap { story -> story.pages }
                .firstOrNull { it.id == pageId }
                ?: return@launch
            val story = storiesStore.findStoryById(page.storyId) ?: return@launch
            // Story and page positions are reported 1-based
            val storyIndex = storiesStore._pagerStories.value.indexOf(story) + 1
            val pageIndex = story.pages.indexOf(page) + 1
            val feedState = featureComponent.syncCoordinator()
            val categories = feedState.categories.toList()
            // If the filter state is null, the search query, sort order and serialized filter
            // settings are all tracked as null.
            val filterState = featureComponent.featureScope.searchInput
            activityTracker.track(
                UserActivity(
                    type = UserActivity.EventType.SHARE_SUCCESS,
                    storyId = story.id,
                    storyNumber = storyIndex,
                    storyTitle = story.titles.internal,
                    storyDisplayTitle = story.titles.longDisplay,
                    storyPageCount = story.pageCount,
                    pageId = page.id,
                    pageType = page.type.label,
                    pageNumber = pageIndex,
                    pageTitle = page.title,
                    pageHasAction = page.hasAction,
                    pageSwipeUpText = page.swipeUpText,
                    pageSwipeUpUrl = page.swipeUpUrl,
                    searchQuery = filterState?.searchQuery,
                    sortOrder = filterState?.filterSettings?.sortOrder?.serializedValue,
                    feedFilterSettingsBundledBase64 = filterState?.filterSettings?.serialize(),
                    playbackMode = playbackMode,
                    shareTarget = shareTarget,
                    categoryNames = story.categoryNames,
                    category = findCategory(story, categories),
                    storyCategories = story.categories,
                )
            )
        }
    }
}
