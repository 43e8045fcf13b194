package app.clips.pager

import app.clips2.preloadClip
import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.launch

/**
 * Preloads the clip, then adds the clip pager fragment to the container and
 * runs the tracker update once the transaction is committed.
 */
class ClipFragmentCommitter(
    private val fragment: StorytellerClipsFragment,
    private val clipId: String?,
    private val pageId: String?,
    private val source: String?,
) {

    suspend fun invoke() {
        val clipPagerFragment = fragment.clipPagerFragment!!
        val controller = clipPagerFragment.clipsController.value
        // The clip preload must finish before the fragment is attached, so join waits for it.
        controller.coroutineScope.launch {
            if (clipId != null) preloadClip(controller, clipId)
        }.join()

        val containerId = fragment.binding.container.id
        // The tracker update runs only after the transaction commits.
        fragment.childFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(containerId, fragment.clipPagerFragment!!, null)
            .runOnCommit(TrackerUpdateRunnable(fragment, pageId, source))
            .commit()
    }
}
