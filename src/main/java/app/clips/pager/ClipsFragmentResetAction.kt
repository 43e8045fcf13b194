/*
 * Clears suppressSelection on the clip pager fragment, if there is one, so page selections are
 * handled again.
 */
package app.clips.pager

import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.CoroutineScope

internal class ClipsFragmentResetAction(
    private val fragment: StorytellerClipsFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.clipPagerFragment?.suppressSelection = false
    }
}
