package app.share2

import storyteller.PlaybackModes
import android.content.ComponentName
import android.content.Intent
import android.support.v4.media.f_2
import androidx.core.content.IntentCompat
import androidx.datastore.preferences.protobuf.n_2
import app.di.FeatureComponent
import app.scope.ComponentScope
import app.tracking2.UserActivityTracker
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import qx.d1_2

class ShareStoryIntentHandler(
    private val intent: Intent,
) : (ComponentScope) -> Unit {
    override fun invoke(scope: ComponentScope) {
        // The scope must be a FeatureComponent, otherwise this cast throws.
        val activityTracker = (scope as FeatureComponent).activityTracker.get()
        // Null when the chooser reported no target, which leaves shareTarget null too.
        val component = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        // A missing page id throws here, before anything is tracked.
        val pageId = intent.getStringExtra("ARG_PAGE_ID") ?: throw IllegalArgumentException("Intent missing required extra: [pageId] ARG_PAGE_ID")
        // An unknown mode name gives a null playbackMode and does not fail.
        val playbackMode = intent.getStringExtra("ARG_PLAYBACK_MODE")?.let { playbackModeName ->
            PlaybackModes.findPlaybackMode(playbackModeName)
        }?.mode
        val shareTarget = component?.flattenToShortString()
        // The lookup and tracking run off the caller's thread; invoke returns before the event is
        // captured.
        CoroutineScope(d1_2.c).launch {
            val featureComponent = scope as FeatureComponent
            val storiesStore = featureComponent.storiesStore.get()
            // If the page is no longer among the loaded stories, no event is sent.
            val page = storiesStore.playbackState.stories.value
                .flatMap { story -> story.pages }
                .firstOrNull { it.id == pageId }
                ?: return@launch
            val story = storiesStore.findStory(page.storyId) ?: return@launch
            // Story and page positions are reported 1-based
            val storyIndex = storiesStore.storyList.value.indexOf(story) + 1
            val pageIndex = story.pages.indexOf(page) + 1
            val feedState = featureComponent.feedState()
            val categories = feedState.categories.toList()
            val filterState = feedState.filterState
            (activityTracker as UserActivityTracker).captureActivity(
                UserActivity(
                    eventType = UserActivity.EventType.SHARE_SUCCESS,
                    storyId = story.id,
                    storyNumber = storyIndex,
                    storyTitle = story.titles.internal,
                    storyDisplayTitle = story.titles.longDisplay,
                    storyPageCount = story.pageCount,
                    pageId = page.id,
                    pageType = page.type.value,
                    pageNumber = pageIndex,
                    pageTitle = page.title,
                    pageHasAction = page.hasAction,
                    pageSwipeUpText = page.swipeUpText,
                    pageSwipeUpUrl = page.swipeUpUrl,
                    searchQuery = filterState?.searchQuery,
                    sortOrder = filterState?.filterSettings?.sortOrder?.serializedValue,
                    feedFilterSettingsBundledBase64 = filterState?.filterSettings?.let { n_2.g(it) },
                    playbackMode = playbackMode,
                    shareTarget = shareTarget,
                    legacyCategories = story.categoryNames,
                    category = f_2.s(story, categories),
                    feedCategories = story.categories,
                )
            )
        }
    }
}
