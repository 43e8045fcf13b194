package app.clips.pager

import com.torsano.ui.pager.StorytellerClipsFragment

/**
 * Publishes the pull-to-refresh level to the fragment.
 */
class PtrLevelUpdater(
    private val fragment: StorytellerClipsFragment,
) {
    suspend fun invoke(level: Float) {
        // Each call overwrites the previous level.
        fragment._ptrLevel.value = level
    }
}
