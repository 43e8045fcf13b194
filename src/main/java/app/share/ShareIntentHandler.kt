/*
 * Turns the intent that comes back after a clip share into a share-success event. invoke reads the
 * clip, playback and target details from the intent on the calling thread, and fails fast if a
 * required extra is missing. It then starts an IO coroutine that looks the clip up in the
 * in-memory clip state and tracks the event. The ScopeId given at construction fills the feed,
 * search, sort and filter fields.
 */
package app.share

import android.content.ComponentName
import android.content.Intent
import androidx.core.content.IntentCompat
import androidx.datastore.preferences.protobuf.n_2
import app.di.FeatureComponent
import app.component.AnswerTracker
import app.storyteller.viewer.ScopeId
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers as d1_2
import app.search5.serialize
import storyteller.PlaybackModes

class ShareIntentHandler(
    private val intent: Intent,
    private val scopeId: ScopeId,
) : (AnswerTracker) -> Unit {

    override fun invoke(scope: AnswerTracker) {
        // The cast gives access to clipsPreloader and readerState. Any other AnswerTracker throws
        // ClassCastException here.
        scope as FeatureComponent
        val clipsState = scope.clipsPreloader.get().clipsRepository.memorySource.stateFlow()
        val readerState = scope.readerState.get()
        val selectedShare: ComponentName? = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        val playbackModeStr = intent.getStringExtra("ARG_PLAYBACK_MODE")
        val playbackMode: PlaybackMode? = if(playbackModeStr == null) null else PlaybackModes.findPlaybackMode(playbackModeStr)
        // A missing id or title throws IllegalArgumentException before any coroutine starts, so no
        // event is tracked.
        val clipId = intent.getStringExtra(ClipSharer.ARG_CLIP_ID)
            ?: throw IllegalArgumentException("""Intent missing required extra:[clipId] ${ClipSharer.ARG_CLIP_ID}""")
        // -1 means the sender did not provide a clip index
        val clipIndex = intent.getIntExtra(ClipSharer.ARG_CLIP_INDEX, -1).let{
            if (it == -1) null else it
        }
        val clipTitle = intent.getStringExtra(ClipSharer.ARG_CLIP_TITLE)
            ?: throw IllegalArgumentException(
                """Intent missing required extra:[clipTitle] ${ClipSharer.ARG_CLIP_TITLE}"""
            )
        // This is null when the chooser reported no component. Otherwise it holds the package and
        // class name in short form, where the class gets a leading dot if it lies inside the
        // package.
        val selectedTargetComponent = selectedShare?.flattenToShortString()
        CoroutineScope(d1_2.IO).launch {
            // The state is read once, when the coroutine runs. A clip that is not in that snapshot
            // is skipped without any event or log.
            val state = clipsState.value
            val clip = state.clips.firstOrNull { it.id == clipId }
            if (clip != null) {
                readerState.track(
                    event = UserActivity(
                        type = UserActivity.EventType.SHARE_SUCCESS,
                        clipId = clipId,
                        clipTitle = clipTitle,
                        clipIndex = clipIndex,
                        playbackMode = playbackMode?.mode,
                        feedId = scopeId.collectionId,
                        searchQuery = scopeId.searchInput?.searchQuery,
                        sortOrder = scopeId.searchInput?.filterSettings?.sortOrder?.serializedValue,
                        filters = scopeId.searchInput?.filterSettings?.serialize(),
                        shareTarget =  selectedTargetComponent,
                        clipCategories = clip.navigableCategories,
                        allClipCategories = clip.categories
                    )
                )
            }
        }
    }
}
