package app.clips.pager

/**
 * Follows the page the clip pager settles on: the clip shown is marked viewed in every clips scope
 * whose controller runs (ClipScopeManager.markClipViewed), so a later feed order knows it.
 */
internal class ClipPositionTracker(private val fragment: ClipsFragment) {
    fun trackPosition(clipId: String) {
        fragment.tracker.markClipViewed(clipId)
    }
}

internal val ClipsFragment.positionTracker: ClipPositionTracker get() = ClipPositionTracker(this)
