/*
 * Resets the fragment's `_ptrLevel` to zero; the collector and throwable given to invoke are not
 * used.
 */
package app.clips.pager

import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets the `_ptrLevel` of [fragment] back to 0.
 */
internal class ClipsPtrLevelResetSuspendLambda(
    val fragment: StorytellerClipsFragment,
) {
    suspend fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        fragment._ptrLevel.value = 0f
    }
}
