package app.clips.pager

import androidx.fragment.app.a_2
import androidx.lifecycle.y_2
import app.clips2.PreloadClipFlow
import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.CoroutineScope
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

    @Suppress("UNCHECKED_CAST")
    suspend fun invoke() {
        val clipPagerFragment = fragment.clipPagerFragment!!
        val controller = clipPagerFragment.clipsController.value
        // The clip preload must finish before the fragment is attached, so join waits for it.
        controller.scope.launch(
            block = PreloadClipFlow(controller, clipId, null) as suspend CoroutineScope.() -> Unit,
        ).join()

        val pagerFragment = fragment.clipPagerFragment!!
        // Registers the lifecycle block on the pager fragment before it is added.
        y_2.a(pagerFragment).f(ClipPagerLifecycleBlock(pagerFragment, null))

        val childFragmentManager = fragment.childFragmentManager
        val transaction = a_2(childFragmentManager)
        // Transaction flag set before the add; its effect is defined by the transaction class.
        transaction.o = true
        val containerId = fragment.binding.clipsContainer.id
        transaction.d(containerId, fragment.clipPagerFragment!!, null)
        val onCommit = TrackerUpdateRunnable(fragment, pageId, source)
        // The commit callback cannot be attached once the transaction is marked for the back
        // stack.
        if (transaction.g) {
            throw IllegalStateException("This transaction is already being added to the back stack")
        }
        // The callback list is created lazily, so it is allocated on first use.
        if (transaction.p == null) {
            transaction.p = ArrayList()
        }
        // The tracker update runs only after the transaction commits.
        transaction.p.add(onCommit)
        transaction.f(true)
    }
}
