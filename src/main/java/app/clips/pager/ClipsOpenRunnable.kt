/*
 * Records on the tracker why and from which feed the clips pager was opened, then attaches the
 * pager fragment to the host and starts clip-change handling.
 */
package app.clips.pager

import androidx.lifecycle.lifecycleScope
import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.launch

class ClipsOpenRunnable (
    private val isBackPressed: Boolean,
    private val fragment: StorytellerClipsFragment,
    private val categoryId: String?,
    private val sourceId: String?,
    private val pagerFragment: ClipsFragment,
    private val listener: Function1<*, *>,
) : Runnable {
    override fun run() {
        val openedReason = if (isBackPressed)
            OpenedReason.CATEGORY_LIST_BACK
        else OpenedReason.CATEGORY_LIST_TAP

        fragment.tracker.openedReason = openedReason
        fragment.tracker.feedId = categoryId
        fragment.tracker.feedName = sourceId

        fragment.clipPagerFragment = pagerFragment
        // Launched in the pager fragment's own lifecycleScope, so this work is cancelled when that
        // fragment is destroyed.
        pagerFragment.lifecycleScope.launch(block = ClipChangeLambda(pagerFragment))

        pagerFragment.listener = listener
    }
}
